/*
 * Callbacks that report code-sending success or failure and a completed modification.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface INewPhoneView extends IBaseView {
    void sendCheckCodeSuccess();

    void modifySuccess();

    void sendCheckCodeFailed(String msg);
}
