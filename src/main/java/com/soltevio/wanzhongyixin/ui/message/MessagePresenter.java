/*
 * Presenter for the message screen with no behavior of its own beyond BasePresenter.
 */
package com.soltevio.wanzhongyixin.ui.message;

import com.soltevio.wanzhongyixin.base.BasePresenter;

public class MessagePresenter extends BasePresenter<IMessageView> {

}
