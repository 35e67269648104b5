/*
 * Callbacks the register presenter uses to report code-sending and registration results to its
 * screen.
 */
package com.soltevio.wanzhongyixin.ui.register;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface IRegisterView extends IBaseView {

    void sendCheckCodeSuccess();

    void sendCheckCodeFailed(String msg);

    void registerSuccess();

    void registerFailed(String msg);

}
