/*
 * Callbacks through which the presenter reports a successful identity check and code-sending
 * results.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface ICheckUserInfoView extends IBaseView {
    void checkSuccess();

    void sendCheckCodeSuccess();

    void sendCheckCodeFailed(String msg);
}
