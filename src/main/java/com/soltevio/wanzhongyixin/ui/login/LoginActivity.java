/*
 * Login screen that prefills saved credentials and validates phone and password before calling
 * LoginPresenter. It also offers WeChat and Alipay sign-in. Results return through the ILoginView
 * callbacks: loginSuccess stores the account and sets the push alias, and the navigation callbacks
 * start the next screen and finish this one. The WeChat code arrives later as a WXAuthEvent.
 * Alipay authorization runs on a worker thread and posts its result back through mHandler.
 */
package com.soltevio.wanzhongyixin.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.event.WXAuthEvent;
import com.soltevio.wanzhongyixin.ui.identity.ChooseIdentityActivity;
import com.soltevio.wanzhongyixin.ui.identity.ChooseMedicalActivity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.register.ProtocolActivity;
import com.soltevio.wanzhongyixin.ui.register.RegisterActivity;
import com.soltevio.wanzhongyixin.ui.register.pwd.FindPwdActivity;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MvpBaseActivity<LoginPresenter> implements ILoginView {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.password_clean)
    ImageView password_clean;
    @BindView(R.id.show_password)
    ImageView show_password;

    /**
     * Created on the first WeChat click and reused on later clicks.
     */
    private IWXAPI mWxApi;
    /**
     * Main-thread handler that carries the Alipay result from the worker thread back to UI code.
     */
    private Handler mHandler = new Handler();

    @Override
    protected Object getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);
        String account = SPDataManager.getAccount();
        String pwd = SPDataManager.getPassword();
        if (!TextUtils.isEmpty(account) && account.length() > 0) {
            etAccount.setText(account);
        }
        if (!TextUtils.isEmpty(pwd) && pwd.length() > 0) {
            etPassword.setText(pwd);
        }
        // The watcher is added after the prefill, so a saved password set above does not trigger
        // it. The clear and reveal icons keep their layout visibility until the user edits the
        // field.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both icons show together whenever the field holds any text, even spaces only,
                // and hide together when it is empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    password_clean.setVisibility(View.VISIBLE);
                    show_password.setVisibility(View.VISIBLE);
                } else {
                    password_clean.setVisibility(View.GONE);
                    show_password.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.sign_in_back, R.id.sign_in_to_retrieve_password_tv, R.id.sign_in_to_register_tv, R.id.login_btn,
            R.id.password_clean, R.id.show_password, R.id.sign_in_wechat, R.id.sign_in_alipay, R.id.sign_in_weibo, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_in_back:
                finish();
                break;
            case R.id.sign_in_to_retrieve_password_tv:
                startActivity(FindPwdActivity.class);
                break;
            case R.id.tv_protocol:
                startActivity(ProtocolActivity.class);
                break;
            case R.id.sign_in_to_register_tv:
                startActivity(RegisterActivity.class);
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.password_clean:
                etPassword.setText("");
                break;
            case R.id.show_password:
                // The icon's selected state tracks the mode: selected means the password is shown
                // as plain text, unselected means it is masked.
                if (show_password.isSelected()) {
                    show_password.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    show_password.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于末尾
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.sign_in_wechat:
                if (mWxApi == null) {
                    mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                }
                // registerApp is called on every click, not only when the API object is first
                // created.
                mWxApi.registerApp("YOUR_WECHAT_APP_ID");
                if (mWxApi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_wzyx";
                    // Nothing is read back here. The authorization code reaches onWxAuth as a
                    // WXAuthEvent.
                    mWxApi.sendReq(req);
                } else ToastUtils.showShort("您还没有安装微信");
                break;
            case R.id.sign_in_alipay:
                // Every credential is a local constant. The check below stops with 配置信息错误 if the
                // PID, app id or target id is empty, or if both private keys are empty.
                final String PID = "YOUR_ALIPAY_PID";
                final String APPID = "YOUR_ALIPAY_APP_ID";
                final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
                final String RSA_PRIVATE = "";
                final String TARGET_ID = System.currentTimeMillis() + "";
                if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE)) || TextUtils.isEmpty(TARGET_ID)) {
                    ToastUtils.showShort("配置信息错误");
                    // return leaves onViewClicked directly, which has the same effect as break
                    // because nothing follows the switch.
                    return;
                }
                // A non-empty RSA2 key selects RSA2 signing with that key; otherwise the RSA key
                // is used. The same flag goes to buildAuthInfoMap and getSign, so the declared
                // sign type matches the signature.
                boolean rsa2 = (RSA2_PRIVATE.length() > 0);
                Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, rsa2);
                String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

                String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
                String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);
                // The final string is the encoded parameters, then "&", then the signature.
                final String authInfo = info + "&" + sign;
                if (authInfo.length() > 0) {
                    // authV2 returns its result map only when the authorization flow ends, so it
                    // runs on a new thread instead of the main thread.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(LoginActivity.this);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(authInfo, true);
                            // The result is handed back to the main thread before the presenter is
                            // called or a toast is shown.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    AuthResult authResult = new AuthResult(result, true);
                                    LogUtils.i(authResult.toString());

                                    // Success needs both resultStatus "9000" and resultCode "200".
                                    // Any other pair shows 授权失败.
                                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                        final String auth_code = authResult.getAuthCode();
                                        final String auth_userId = authResult.getUser_id();
                                        final String auth_type = "alipay";
                                        mPresenter.checkBindInfo(auth_userId, auth_code, auth_type);
                                    } else ToastUtils.showShort("授权失败");
                                }
                            });
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
                break;
            case R.id.sign_in_weibo:
                ToastUtils.showShort("暂未开放");
                break;
        }
    }

    /**
     * Checks stop at the first failure: empty account, account not exactly 11 characters, empty
     * password, then password under 6 characters. Both values are trimmed first. Example:
     * "1380013800" has 10 characters, so 请输入正确的手机号码 shows and the presenter is never called.
     */
    private void login() {
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (account.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtils.showShort("密码不能低于6位");
            return;
        }
        mPresenter.login(account, pwd);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void gotoMain() {
        // The logged-in flag is saved here, not in loginSuccess. LauncherActivity reads it to go
        // straight to MainActivity.
        SPDataManager.putIsLogin(true);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void loginSuccess(String account) {
        // Only the account is saved. The password that initView prefills is not written here.
        SPDataManager.putAccount(account);
        // This uses 101; LauncherActivity passes 100 when setting an alias and 101 when deleting
        // one.
        JPushInterface.setAlias(getApplicationContext(), 101, account);
    }

    @Override
    public void chooseMedical() {
        // Finishing means back from the next screen does not return to login.
        startActivity(ChooseMedicalActivity.class);
        finish();
    }

    @Override
    public void chooseUserRole() {
        startActivity(ChooseIdentityActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode=" + requestCode);
        LogUtils.i("resultCode=" + resultCode);
        // The results are only logged, and a result code of 200 also logs the "code" extra.
        if (resultCode == 200) {
            LogUtils.i("data.code=" + data.getStringExtra("code"));
        }

    }

    /**
     * 微信登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuth(WXAuthEvent event) {
        // Runs on the main thread (ThreadMode.MAIN) and passes the WeChat authorization code to
        // the presenter to fetch an access token.
        mPresenter.getWxAccessToken(event.getCode());
    }


}
