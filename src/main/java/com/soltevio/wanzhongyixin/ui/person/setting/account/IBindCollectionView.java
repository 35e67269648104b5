/*
 * View callbacks that report whether Alipay and WeChat accounts exist and signal a successful
 * Alipay bind.
 */
package com.soltevio.wanzhongyixin.ui.person.setting.account;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface IBindCollectionView extends IBaseView {
    void getAccountSuccess(boolean hasAlipay, boolean hasWechat);

    void bindZFBSuccess();
}
