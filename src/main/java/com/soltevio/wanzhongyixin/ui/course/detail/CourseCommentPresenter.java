/*
 * Presenter for the comment view that adds nothing beyond BasePresenter.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import com.soltevio.wanzhongyixin.base.BasePresenter;

public class CourseCommentPresenter extends BasePresenter<ICourseCommentView> {
}
