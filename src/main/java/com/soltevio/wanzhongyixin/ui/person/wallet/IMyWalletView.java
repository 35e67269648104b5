/*
 * Callbacks from MyWalletPresenter. The wallet summary and the bill list each succeed or fail
 * separately, and a percent update answers through getUpdateSuccess or getUpdateError.
 */
package com.soltevio.wanzhongyixin.ui.person.wallet;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.BillEntity;
import com.soltevio.wanzhongyixin.entity.WalletEntity;

import java.util.List;

/**
 * @描述 我的钱包
 */
public interface IMyWalletView extends IBaseView {

    void getWalletError(String msg);

    void getWalletSuccess(WalletEntity data);

    void getBillListError(String msg);

    /**
     * May receive null when the response had no body.
     */
    void getBillListSuccess(List<BillEntity> data);

    void getUpdateSuccess(String data);

    void getUpdateError(String msg);

    void applyCashOutSuccess();
}
