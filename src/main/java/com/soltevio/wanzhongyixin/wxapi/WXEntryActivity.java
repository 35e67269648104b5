/*
 * Receives the intent that WeChat sends back and passes it to IWXAPI.handleIntent, which calls
 * onReq or onResp on this activity. The activity then finishes at once without showing any
 * content. A successful login authorisation becomes a WXAuthEvent that carries the code and is
 * posted on the default EventBus. Subclasses change the app id through appId() and the handling
 * through onResp.
 */
package com.soltevio.wanzhongyixin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltevio.wanzhongyixin.entity.event.WXAuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：登录授权成功后把 code 交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appId() is called here so that a subclass registers its own id before the intent is
        // handled.
        mWxApi = WXAPIFactory.createWXAPI(this, appId());
        mWxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest callback; the IWXAPI made in onCreate is reused.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
        finish();
    }

    /** The app id that the screens which sent the request register. */
    protected String appId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other request types, and any errCode other than ERR_OK such as a cancelled login, post
        // nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXAuthEvent(((SendAuth.Resp) resp).code));
        }
    }
}
