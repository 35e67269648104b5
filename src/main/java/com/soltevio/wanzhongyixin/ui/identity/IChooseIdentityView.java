/*
 * Navigation callbacks for opening medical selection or the main screen.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import com.soltevio.wanzhongyixin.base.IBaseView;

public  interface IChooseIdentityView extends IBaseView {
    void chooseMedical();

    void gotoMain();
}
