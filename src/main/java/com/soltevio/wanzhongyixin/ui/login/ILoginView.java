/*
 * Callbacks for reporting a login and choosing the next screen: main, medical or role.
 */
package com.soltevio.wanzhongyixin.ui.login;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface ILoginView extends IBaseView {


    void loginSuccess(String account);

    void gotoMain();


    void chooseMedical();

    void chooseUserRole();
}
