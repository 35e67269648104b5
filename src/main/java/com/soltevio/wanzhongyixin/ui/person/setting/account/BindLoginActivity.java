/*
 * Shows whether the signed-in account has WeChat and Alipay logins bound, and lets the user bind,
 * unbind or re-check each one. loadData asks the presenter for both statuses. The presenter
 * callbacks checkSuccess, bindSuccess and unbindSuccess write one of three label texts, and
 * onViewClicked reads that same text back to decide what a tap does. Binding Alipay runs the SDK
 * auth on a worker thread and posts the result back through mHandler. Binding WeChat sends an auth
 * request and continues in onWxAuth when the code event arrives.
 */
package com.soltevio.wanzhongyixin.ui.person.setting.account;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.event.WXAuthEvent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.ui.login.AuthResult;
import com.soltevio.wanzhongyixin.ui.login.OrderInfoUtil2_0;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定登录方式
 */
public class BindLoginActivity extends MvpBaseActivity<BindLoginPresenter> implements IBindLoginView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wx_account)
    TextView tvWxAccount;
    @BindView(R.id.tv_ali_account)
    TextView tvAliAccount;

    /**
     * Created on the first WeChat bind tap and reused on later taps.
     */
    private IWXAPI mWxApi;

    /**
     * Built along with the activity on the main thread, so runnables posted to it from the Alipay
     * worker thread run on the UI thread, where the views and the presenter are touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected Object getLayout() {
        return R.layout.activity_bind_login;
    }

    @Override
    protected void initView() {
        tvTitle.setText("登录账号");
    }

    @Override
    protected BindLoginPresenter createPresenter() {
        return new BindLoginPresenter();
    }

    @Override
    protected void loadData() {
        // Both checks go out with show false and each reply calls checkSuccess with its own type,
        // so they can finish in either order.
        mPresenter.checkBindInfo(SPDataManager.getAccount(), "alipay", false);
        mPresenter.checkBindInfo(SPDataManager.getAccount(), "wechat", false);
    }

    @OnClick({R.id.iv_back, R.id.ll_wx_account, R.id.ll_ali_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wx_account:
                // The label text is the only record of state. It is empty until the first check
                // returns, so taps before then do nothing, and "请重试" means the last check failed.
                String strWx = tvWxAccount.getText().toString().trim();
                if (CommonHelper.isNotEmpty(strWx)) {
                    if ("已绑定".equals(strWx)) {
                        //提示解绑
                        DialogHelper.showDeleteDialog(this, "你确定要解绑微信吗？", new DeleteSureDialogListener() {
                            @Override
                            public void onSure() {
                                mPresenter.deleteThirdInfo("wechat", SPDataManager.getAccount());
                            }
                        });
                    } else if ("请重试".equals(strWx)) {
                        // A retry passes show true, so the view is handed to the observer, unlike
                        // the silent first load.
                        mPresenter.checkBindInfo(SPDataManager.getAccount(), "wechat", true);
                    } else if ("未绑定".equals(strWx)) {
                        //绑定账号
                        if (mWxApi == null) {
                            mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                        }
                        // registerApp runs on every bind tap, not only when the API object is
                        // first created.
                        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
                        if (mWxApi.isWXAppInstalled()) {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_wzyx";
                            // No auth response comes back here; the code arrives later as a
                            // WXAuthEvent, handled by onWxAuth.
                            mWxApi.sendReq(req);
                        } else {
                            ToastUtils.showShort("您还没有安装微信");
                        }
                    }
                }
                break;
            case R.id.ll_ali_account:
                String str = tvAliAccount.getText().toString().trim();
                if (CommonHelper.isNotEmpty(str)) {
                    if ("已绑定".equals(str)) {
                        //提示解绑
                        DialogHelper.showDeleteDialog(this, "你确定要解绑支付宝吗？", new DeleteSureDialogListener() {
                            @Override
                            public void onSure() {
                                mPresenter.deleteThirdInfo("alipay", SPDataManager.getAccount());
                            }
                        });
                    } else if ("请重试".equals(str)) {
                        mPresenter.checkBindInfo(SPDataManager.getAccount(), "alipay", true);
                    } else if ("未绑定".equals(str)) {
                        //绑定账号
                        String PID = "YOUR_ALIPAY_PID";
                        String APPID = "YOUR_ALIPAY_APP_ID";
                        String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
                        String RSA_PRIVATE = "";
                        // Current time in milliseconds, so it differs between taps and is never
                        // empty.
                        String TARGET_ID = "" + System.currentTimeMillis();

                        // Stops with a toast when the PID, the app id or the target id is empty,
                        // or when both signing keys are empty; only one of the two keys needs a
                        // value.
                        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE)) || TextUtils.isEmpty(TARGET_ID)) {
                            ToastUtils.showShort("配置信息错误");
                            return;
                        }

                        // 构造AuthInfo对象
                        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, RSA2_PRIVATE.length() > 0);
                        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

                        // The same test picks the scheme in both calls: a non-empty RSA2_PRIVATE
                        // marks the request as RSA2 and signs it with that key; otherwise the RSA
                        // key signs it and the flag is false.
                        String sign = OrderInfoUtil2_0.getSign(authInfoMap, RSA2_PRIVATE.length() > 0 ? RSA2_PRIVATE : RSA_PRIVATE, RSA2_PRIVATE.length() > 0);
                        // The request sent to Alipay is the encoded parameters and the signature,
                        // joined with "&".
                        final String authInfo = info + "&" + sign;
                        if (authInfo.length() > 0) {
                            // authV2 blocks while the Alipay UI is up, so this runnable is started
                            // on its own Thread below rather than on the main thread.
                            Runnable authRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造AuthTask 对象
                                    AuthTask authTask = new AuthTask(BindLoginActivity.this);
                                    // 调用授权接口，获取授权结果
                                    Map<String, String> result = authTask.authV2(authInfo, true);
                                    // Returns to the UI thread before the result is read, a toast
                                    // is shown or the presenter is called.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AuthResult authResult = new AuthResult(result, true);
                                            LogUtils.i(authResult.toString());
                                            String resultStatus = authResult.getResultStatus();

                                            // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                                            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                                String auth_code = authResult.getAuthCode();
                                                String auth_userId = authResult.getUser_id();
                                                String auth_type = "alipay";
                                                // The Alipay user id goes into the three-string
                                                // checkBindInfo overload. It first tests whether
                                                // that Alipay account already belongs to another
                                                // user and binds it to the current account only if
                                                // not.
                                                mPresenter.checkBindInfo(auth_userId, auth_code, auth_type);

                                            } else {
                                                // 其他状态值则为授权失败
                                                ToastUtils.showShort("授权失败");
                                            }
                                        }
                                    });
                                }
                            };

                            // 在子线程中调用授权接口
                            Thread authThread = new Thread(authRunnable);
                            authThread.start();
                        }
                    }
                }
        }
    }

    /**
     * Maps the count to a label: for example 2 or 1 gives "已绑定", 0 or a negative value gives
     * "未绑定", and null (the presenter's error case) gives "请重试". Types other than alipay and wechat
     * change nothing.
     */
    @Override
    public void checkSuccess(String auth_type, Integer data) {
        if ("alipay".equals(auth_type)) {
            if (data != null) {
                if (data > 0) {
                    tvAliAccount.setText("已绑定");
                } else {
                    tvAliAccount.setText("未绑定");
                }
            } else {
                tvAliAccount.setText("请重试");
            }
        } else if ("wechat".equals(auth_type)) {
            if (data != null) {
                if (data > 0) {
                    tvWxAccount.setText("已绑定");
                } else {
                    tvWxAccount.setText("未绑定");
                }
            } else {
                tvWxAccount.setText("请重试");
            }
        }
    }

    /**
     * Runs on the main thread when a WXAuthEvent is delivered through EventBus. The presenter
     * trades the code for an access token and openid, then checks and binds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuth(WXAuthEvent event) {
        mPresenter.getWxAccessToken(event.getCode());
    }

    /**
     * Sets the label straight to bound without querying the server again; unknown types are
     * ignored.
     */
    @Override
    public void bindSuccess(String auth_type) {
        if ("alipay".equals(auth_type)) {
            tvAliAccount.setText("已绑定");
        } else if ("wechat".equals(auth_type)) {
            tvWxAccount.setText("已绑定");
        }
    }

    /**
     * Resets the label to unbound after a successful delete, so the next tap on that row starts a
     * bind.
     */
    @Override
    public void unbindSuccess(String auth_type) {
        if ("alipay".equals(auth_type)) {
            tvAliAccount.setText("未绑定");
        } else if ("wechat".equals(auth_type)) {
            tvWxAccount.setText("未绑定");
        }
    }
}
