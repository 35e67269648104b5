/*
 * Callbacks BindLoginPresenter uses to pass check, bind and unbind outcomes, keyed by type, to the
 * screen.
 */
package com.soltevio.wanzhongyixin.ui.person.setting.account;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface IBindLoginView extends IBaseView {
    void checkSuccess(String auth_type, Integer data);

    void bindSuccess(String auth_type);

    void unbindSuccess(String auth_type);
}
