/*
 * Registration screen that collects a phone number, SMS check code, password and password
 * confirmation, and hands them to RegisterPresenter. Text watchers on the four fields call
 * checkBtnStatus after every edit, so the commit button follows the length rules. The click
 * handler checks the phone format before asking for a code, and checks that the two passwords
 * match before registering. Asking for a code starts a countdown that locks the get-code text
 * until it finishes. Presenter results come back through the IRegisterView callbacks, where a
 * successful registration opens the login screen and closes this one.
 */
package com.soltevio.wanzhongyixin.ui.register;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;
import com.soltevio.wanzhongyixin.widget.ResultCodeDownTimer;

public class RegisterActivity extends MvpBaseActivity<RegisterPresenter>
        implements IRegisterView {

    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView tvGetCheckCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_register_title)
    TextView tvRegisterTitle;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.password_clean)
    ImageView password_clean;
    @BindView(R.id.password_clean_confirm)
    ImageView password_clean_confirm;
    @BindView(R.id.show_password)
    ImageView show_password;
    @BindView(R.id.show_password_confirm)
    ImageView show_password_confirm;
    @BindView(R.id.register_tips_linearLayout)
    LinearLayout registerTipsLinearLayout;
    @BindView(R.id.register_tips_tv)
    TextView registerTipsTv;

    /**
     * Countdown behind the get-code text; a new one is made on each code request, and it is
     * cancelled in onDestroy when present.
     */
    private ResultCodeDownTimer mResultCodeDownTimer;

    @Override
    protected Object getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);
        initListener();
    }

    private void initListener() {
        // The phone and code watchers only re-evaluate the commit button; afterTextChanged runs
        // once the edit is applied, so checkBtnStatus reads the updated text.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkBtnStatus();
            }
        });

        etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkBtnStatus();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear and show-password icons appear only while the field has text;
                // whitespace-only text counts, because this test does not trim.
                if (!TextUtils.isEmpty(s.toString())) {

                    password_clean.setVisibility(View.VISIBLE);
                    show_password.setVisibility(View.VISIBLE);

                } else {

                    password_clean.setVisibility(View.GONE);
                    show_password.setVisibility(View.GONE);

                }

                checkBtnStatus();
            }
        });

        etPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same icon rule as the first password field, applied to the confirmation field
                // and its own icons.
                if (!TextUtils.isEmpty(editable.toString())) {

                    password_clean_confirm.setVisibility(View.VISIBLE);
                    show_password_confirm.setVisibility(View.VISIBLE);

                } else {

                    password_clean_confirm.setVisibility(View.GONE);
                    show_password_confirm.setVisibility(View.GONE);

                }

                checkBtnStatus();
            }
        });
    }

    // 判断按钮是否可以点击
    private void checkBtnStatus() {
        // Each field is trimmed and tested in order, stopping at the first failure: phone exactly
        // 11 characters, code exactly 6, both passwords at least 6. For example, a 10-character
        // phone keeps the button disabled even when the other fields are valid. Whether the two
        // passwords match is only checked on the commit click.
        String phone = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            changeBtnStatus(false);
            return;
        }
        String checkCode = etCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode) || checkCode.length() != 6) {
            changeBtnStatus(false);
            return;
        }

        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            changeBtnStatus(false);
            return;
        }

        String passwordConfirm = etPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(passwordConfirm) || passwordConfirm.length() < 6) {
            changeBtnStatus(false);
            return;
        }

        changeBtnStatus(true);
    }

    private void changeBtnStatus(boolean enable) {
        // Enabled and clickable are set together, so the button's look and its response to taps
        // always agree.
        commitBtn.setEnabled(enable);
        commitBtn.setClickable(enable);
    }

    /**
     * One ButterKnife handler serves all the listed views and dispatches on the view id.
     */
    @OnClick({R.id.tv_get_check_code, R.id.register_back, R.id.commit_btn, R.id.tv_protocol, R.id.password_clean, R.id.show_password, R.id.password_clean_confirm, R.id.show_password_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.tv_get_check_code:
                // The phone is checked again here because the get-code text is not gated by
                // checkBtnStatus. Empty input gets "please enter phone number", while a wrong
                // length or a failed RegexUtils mobile check gets "phone number incorrect".
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (phone.length() != 11 || !RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                }
                // 手机号码正确
                countDownStart();
                // The countdown starts before the request is sent, so the get-code text stays
                // locked even when sending fails; a failure only shows the returned message as a
                // toast.
                mPresenter.sendCheckCode(phone);
                break;
            case R.id.tv_protocol:
                startActivity(ProtocolActivity.class);
                break;
            case R.id.commit_btn:
                // Lengths are already enforced by the button state, so on submit only the match of
                // the two passwords is tested; a mismatch shows a toast and nothing is sent.
                String password = etPassword.getText().toString().trim();
                String passwordConfirm = etPasswordConfirm.getText().toString().trim();
                String code = etCheckCode.getText().toString().trim();
                // 两次密码对比
                if (!password.equals(passwordConfirm)) {
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }
                // Sends the trimmed phone, password and code; the outcome arrives as
                // registerSuccess or as a toast shown by the presenter.
                mPresenter.register(etPhoneNum.getText().toString().trim(), password, code);
                break;
            case R.id.password_clean:
                // Setting empty text fires the watcher, which hides this field's icons and
                // disables the commit button.
                etPassword.setText("");
                break;
            case R.id.password_clean_confirm:
                etPasswordConfirm.setText("");
                break;
            case R.id.show_password:
                // The icon's selected state records whether the password is visible: selected
                // means plain text, unselected means masked.
                if (show_password.isSelected()) {
                    show_password.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                } else {
                    show_password.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                }
                // Swapping the transformation method can move the cursor, so it is placed back at
                // the end of the text.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.show_password_confirm:
                // Same toggle as the first password field, for the confirmation field and its own
                // icon.
                if (show_password_confirm.isSelected()) {
                    show_password_confirm.setSelected(false);
                    etPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                } else {
                    show_password_confirm.setSelected(true);
                    etPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                }
                etPasswordConfirm.setSelection(etPasswordConfirm.getText().toString().length());
                break;
        }
    }

    // 开始读秒
    private void countDownStart() {

        // Each tick shows the remaining count on the get-code text, greys it out and disables it.
        // onFinish restores the resend label, the accent colour and clickability.
        mResultCodeDownTimer = new ResultCodeDownTimer(90, 1000L);
        mResultCodeDownTimer.start();

        mResultCodeDownTimer.setListener(new ResultCodeDownTimer.CountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished, int countTime) {

                tvGetCheckCode.setText("重新发送(" + countTime + "s)");
                tvGetCheckCode.setEnabled(false);
                tvGetCheckCode.setClickable(false);
                tvGetCheckCode.setTextColor(Color.parseColor("#E5E5E5"));

            }

            @Override
            public void onFinish() {

                tvGetCheckCode.setText("重新发送");
                tvGetCheckCode.setTextColor(Color.parseColor("#20BBED"));
                tvGetCheckCode.setEnabled(true);
                tvGetCheckCode.setClickable(true);

            }
        });

    }

    @Override
    protected RegisterPresenter createPresenter() {
        // Supplies a new RegisterPresenter for this screen.
        return new RegisterPresenter();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void sendCheckCodeSuccess() {
        // Toast reads "code sent, please check your messages".
        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    @Override
    public void sendCheckCodeFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void registerSuccess() {
        // Opens login and closes this screen, so Back does not return to the completed form.
        startActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void registerFailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever requested. Otherwise cancelling it stops further
        // ticks from updating views after the screen is gone.
        if (mResultCodeDownTimer != null) {
            mResultCodeDownTimer.cancel();
            mResultCodeDownTimer.onFinish();
        }
        super.onDestroy();
    }

}
