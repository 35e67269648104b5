/*
 * Drives a password-reset screen where the user enters a phone number, a check code and a new
 * password twice, then submits them to RegisterPresenter.findPwd. Each of the four input fields
 * has a TextWatcher that reruns checkBtnStatus on every edit, so the submit button tracks the
 * current field lengths. Tapping the code label validates the phone number, starts a countdown
 * that locks the label, and asks the presenter to send a code. The presenter reports back through
 * the IRegisterView callbacks; a success opens LoginActivity and finishes this screen.
 */
package com.soltevio.wanzhongyixin.ui.register.pwd;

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
import com.soltevio.wanzhongyixin.ui.register.IRegisterView;
import com.soltevio.wanzhongyixin.ui.register.RegisterPresenter;
import com.soltevio.wanzhongyixin.widget.ResultCodeDownTimer;

/**
 * Implements IRegisterView so the shared RegisterPresenter can report code-sending and submit
 * results back to this screen.
 */
public class FindPwdActivity extends MvpBaseActivity<RegisterPresenter> implements IRegisterView {

    @BindView(R.id.tv_register_title)
    TextView tvRegisterTitle;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.password_clean)
    ImageView password_clean;
    @BindView(R.id.show_password)
    ImageView show_password;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.password_clean_confirm)
    ImageView password_clean_confirm;
    @BindView(R.id.show_password_confirm)
    ImageView show_password_confirm;
    @BindView(R.id.register_tips_tv)
    TextView registerTipsTv;
    @BindView(R.id.register_tips_linearLayout)
    LinearLayout registerTipsLinearLayout;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.tv_get_check_code)
    TextView tvGetCheckCode;

    /**
     * Null until the first code request; each request replaces it with a new timer, and onDestroy
     * cancels whichever one is current.
     */
    private ResultCodeDownTimer mResultCodeDownTimer;

    @Override
    protected Object getLayout() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);
        initListener();
    }

    private void initListener() {
        // 手机号
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every watcher ends in checkBtnStatus, which re-reads all four fields rather than
                // just the one that changed.
                checkBtnStatus();
            }
        });

        // 验证码
        etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        });

        // 密码
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear and show icons are visible only while the field has text; tapping
                // password_clean empties the field and lands here again, which hides both icons.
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

        // 确认密码
        etPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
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

    /**
     * 检查btn状态
     */
    private void checkBtnStatus() {
        //手机号默认为必填
        String phone_number = etPhoneNum.getText().toString().trim();
        // Only the trimmed length is checked here, and it must be exactly 11: " 13800000000 "
        // passes after trim, while a 10-digit entry disables the button. The number's format is
        // checked only when a code is requested.
        if (TextUtils.isEmpty(phone_number) || phone_number.length() != 11) {
            changeBtnStatus(false);
            return;
        }

        // 验证码
        String checkCode = etCheckCode.getText().toString().trim();
        // The code must be exactly 6 characters after trim; 5 or 7 characters disable the button.
        if (TextUtils.isEmpty(checkCode) || checkCode.length() != 6) {
            changeBtnStatus(false);
            return;
        }

        //密码
        String login_pwd = etPassword.getText().toString().trim();
        // Both passwords need at least 6 characters and have no upper limit. Whether the two match
        // is not checked here; that happens on submit, where a mismatch shows a toast.
        if (TextUtils.isEmpty(login_pwd) || login_pwd.length() < 6) {
            changeBtnStatus(false);
            return;
        }

        String password_confirm = etPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(password_confirm) || password_confirm.length() < 6) {
            changeBtnStatus(false);
            return;
        }


        // Reached only when all four checks pass; the first failing check returns early with the
        // button disabled.
        changeBtnStatus(true);
    }

    /**
     * 更改btn状态
     */
    private void changeBtnStatus(boolean b) {
        // Enabled and clickable are set together so the button's look and its click handling stay
        // in step.
        commitBtn.setEnabled(b);
        commitBtn.setClickable(b);
    }

    @OnClick({R.id.register_back, R.id.password_clean, R.id.show_password, R.id.password_clean_confirm, R.id.show_password_confirm, R.id.tv_get_check_code, R.id.commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            密码输入框可见或不可见
            case R.id.show_password:
                // The icon's selected state records whether the password is shown. Selected means
                // plain text via HideReturnsTransformationMethod; unselected means masked.
                if (show_password.isSelected()) {
                    show_password.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    show_password.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Places the cursor at the end of the text after the transformation swap, so
                // typing continues from the end.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;

            case R.id.show_password_confirm:

                if (show_password_confirm.isSelected()) {
                    show_password_confirm.setSelected(false);
                    etPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    show_password_confirm.setSelected(true);
                    etPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etPasswordConfirm.setSelection(etPasswordConfirm.getText().toString().length());
                break;

            case R.id.password_clean:
                // Clearing the text fires the field's watcher, which hides the icons and disables
                // submit.
                etPassword.setText("");
                break;

            case R.id.password_clean_confirm:
                etPasswordConfirm.setText("");
                break;
            case R.id.commit_btn:
                String passWord = etPassword.getText().toString().trim();
                String passWordConfirm = etPasswordConfirm.getText().toString().trim();
                String code = etCheckCode.getText().toString().trim();

                // Both values are compared after trimming, so "abc123 " and "abc123" count as
                // equal. A mismatch returns before any presenter call.
                if (!passWord.equals(passWordConfirm)) {
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }
                // The phone is read and trimmed again at submit time. Arguments go in the order
                // phone, new password, code.
                mPresenter.findPwd(etPhoneNum.getText().toString().trim(), passWord, code);
                break;

            case R.id.register_back:
                finish();
                break;
            case R.id.tv_get_check_code:
                String phoneNum = etPhoneNum.getText().toString().trim();
                // An empty number is rejected first. Then the length must be 11 and
                // RegexUtils.isMobileExact must accept it. Any failure returns without starting a
                // countdown or sending a request.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                } else if (phoneNum.length() != 11 || !RegexUtils.isMobileExact(phoneNum)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                } else {
                    // 显示倒计时
                    countDownStart();
                    // The countdown is started before the send request, and sendCheckCodeFailed
                    // does not reset it, so the label stays locked even when sending fails.
                    mPresenter.sendModifyPwdCode(phoneNum);
                }
                break;
        }
    }

    /**
     * 获取短信验证码倒计时
     */
    private void countDownStart() {
        // The arguments 90 and 1000L go to ResultCodeDownTimer unchanged. The new instance
        // overwrites the field, so onDestroy only sees the latest timer.
        mResultCodeDownTimer = new ResultCodeDownTimer(90, 1000L);
        mResultCodeDownTimer.start();
        // The listener is attached after start(). Its two callbacks alternate the label between a
        // locked counting state and an active resend state.
        mResultCodeDownTimer.setListener(new ResultCodeDownTimer.CountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished, int countTime) {
                // countTime is written into the label followed by "s". The label is disabled again
                // on every tick, so it cannot be tapped to start a second countdown while
                // counting.
                tvGetCheckCode.setText("重新发送(" + countTime + "s)");
                tvGetCheckCode.setEnabled(false);
                tvGetCheckCode.setClickable(false);
                tvGetCheckCode.setTextColor(Color.parseColor("#E5E5E5"));
            }

            @Override
            public void onFinish() {
                // Restores the label's text, colour and clickability so a new code can be
                // requested.
                tvGetCheckCode.setText("重新发送");
                tvGetCheckCode.setTextColor(Color.parseColor("#20BBED"));
                tvGetCheckCode.setEnabled(true);
                tvGetCheckCode.setClickable(true);
            }
        });
    }


    @Override
    protected RegisterPresenter createPresenter() {
        // Supplies the presenter that the click handler reaches through mPresenter for findPwd and
        // sendModifyPwdCode.
        return new RegisterPresenter();
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void sendCheckCodeSuccess() {
        // Only a toast is shown here; the countdown already started at the click is left running.
        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    @Override
    public void sendCheckCodeFailed(String msg) {
        // Shows the message exactly as the presenter supplies it.
        ToastUtils.showShort(msg);
    }

    @Override
    public void registerSuccess() {
        // 跳转到登录页
        startActivity(LoginActivity.class);
        // Finishing after opening LoginActivity removes this screen, so pressing back from login
        // does not return to the reset form.
        finish();
    }

    @Override
    public void registerFailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The timer exists only if a code was requested. After cancelling, its onFinish is called
        // directly before the activity is destroyed.
        if (mResultCodeDownTimer != null) {
            mResultCodeDownTimer.cancel();
            mResultCodeDownTimer.onFinish();
        }
        super.onDestroy();
    }
}
