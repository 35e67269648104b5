/*
 * View contract for the message screen, adding nothing beyond IBaseView.
 */
package com.soltevio.wanzhongyixin.ui.message;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface IMessageView extends IBaseView {
}
