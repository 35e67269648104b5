/*
 * View callback, called by CashOutPresenter after a successful withdrawal.
 */
package com.soltevio.wanzhongyixin.ui.person.cashout;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface ICashOutView extends IBaseView {

    void applyCashOutSuccess();
}
