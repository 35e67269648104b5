/*
 * Handles WeChat pay callbacks the same way as its parent but under its own app id, and posts a
 * PaySuccessEvent tagged "wechat" with the prepay id when a payment succeeds.
 */
package com.soltevio.wanzhongyixin.wxapi;

import com.soltevio.wanzhongyixin.entity.event.PaySuccessEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：支付成功后按预支付单号通知购买页
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    protected String appId() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public void onResp(BaseResp resp) {
        // It does not call super, so auth responses that arrive here post nothing.
        if (resp instanceof PayResp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new PaySuccessEvent("wechat", ((PayResp) resp).prepayId));
        }
    }
}
