/*
 * View contract for course comments; adds nothing beyond IBaseView.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface ICourseCommentView extends IBaseView {
}
