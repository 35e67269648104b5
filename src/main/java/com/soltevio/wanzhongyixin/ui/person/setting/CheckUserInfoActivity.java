/*
 * Confirms the signed-in user's identity, either with an SMS code or with the password for the
 * stored account phone, and then moves on to NewPhoneActivity. The phone field is filled from
 * SPDataManager.getAccount. isPasswordChecked decides which panel is shown, which rule
 * checkBtnStatus applies to the commit button, and which presenter call commit makes. The
 * presenter answers through checkSuccess, sendCheckCodeSuccess and sendCheckCodeFailed. Each code
 * request starts a countdown that locks the resend button until the countdown finishes, and
 * onDestroy cancels it.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.widget.ResultCodeDownTimer;

public class CheckUserInfoActivity extends MvpBaseActivity<CheckUserInfoPresenter> implements ICheckUserInfoView {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.password_clean)
    ImageView passwordClean;
    @BindView(R.id.show_password)
    ImageView showPassword;
    @BindView(R.id.password_right)
    LinearLayout passwordRight;
    @BindView(R.id.tv_get_check_code)
    TextView tvGetCheckCode;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_switch_check_type)
    TextView tvSwitchCheckType;
    @BindView(R.id.rl_code_check)
    RelativeLayout rlCodeCheck;
    @BindView(R.id.rl_password_check)
    RelativeLayout rlPasswordCheck;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_phone_num)
    TextView etPhoneNum;
    /**
     * false means code mode, which is the starting mode; true means password mode. Only the switch
     * button and the back button change it, and both call checkBtnStatus afterwards.
     */
    private boolean isPasswordChecked = false;
    /**
     * A new timer is created on every code request, and onDestroy cancels the most recent one.
     */
    private ResultCodeDownTimer mResultCodeDownTimer;

    @Override
    protected Object getLayout() {
        return R.layout.activity_check_user_info;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);
        etPhoneNum.setText(SPDataManager.getAccount());
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear and show-password icons are visible only while the password field has
                // text.
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordClean.setVisibility(View.VISIBLE);
                    showPassword.setVisibility(View.VISIBLE);
                } else {
                    passwordClean.setVisibility(View.GONE);
                    showPassword.setVisibility(View.GONE);
                }
                // The button state is checked again after every edit in either field, so commit
                // always follows the rule of the active mode.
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
        // This sets the commit button's state once before the user types anything.
        checkBtnStatus();
    }

    /**
     * In password mode the trimmed password needs at least 6 characters; in code mode the trimmed
     * code needs exactly 6. For example, "12345" keeps commit disabled in both modes, while
     * "1234567" enables it only in password mode.
     */
    private void checkBtnStatus() {
        boolean canCommit;
        if (isPasswordChecked) {
            String password = etPassword.getText().toString().trim();
            canCommit = !TextUtils.isEmpty(password) && password.length() >= 6;
        } else {
            String checkCode = etCheckCode.getText().toString().trim();
            canCommit = !TextUtils.isEmpty(checkCode) && checkCode.length() == 6;
        }
        // Enabled and clickable are always set together, so a disabled button also ignores taps.
        tvCommit.setEnabled(canCommit);
        tvCommit.setClickable(canCommit);
    }

    @Override
    protected CheckUserInfoPresenter createPresenter() {
        return new CheckUserInfoPresenter();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.password_clean, R.id.register_back, R.id.show_password, R.id.tv_commit, R.id.tv_get_check_code, R.id.tv_switch_check_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_clean:
                etPassword.setText("");
                break;
            case R.id.register_back:
                // In password mode, back returns to the code panel instead of closing; only in
                // code mode does it finish the screen.
                if (isPasswordChecked) {
                    tvSwitchCheckType.setVisibility(View.VISIBLE);
                    rlCodeCheck.setVisibility(View.VISIBLE);
                    rlPasswordCheck.setVisibility(View.GONE);
                    isPasswordChecked = false;
                    checkBtnStatus();
                } else {
                    finish();
                }
                break;
            case R.id.show_password:
                if (showPassword.isSelected()) {
                    showPassword.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    showPassword.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is placed back at
                // the end of the text.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.tv_get_check_code:
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                // The phone must be exactly 11 characters long and also pass RegexUtils' exact
                // mobile check.
                if (phone.length() != 11 || !RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays locked even
                // if sending fails; a failure only shows a toast.
                countDownStart();
                mPresenter.sendCheckCode(phone);
                break;
            case R.id.tv_commit:
                if (isPasswordChecked) {
                    // Both checks send the trimmed stored account phone along with the trimmed
                    // password or code.
                    mPresenter.checkPassword(etPhoneNum.getText().toString().trim(), etPassword.getText().toString().trim());
                } else {
                    mPresenter.checkCode(etPhoneNum.getText().toString().trim(), etCheckCode.getText().toString().trim());
                }
                break;
            case R.id.tv_switch_check_type:
                tvSwitchCheckType.setVisibility(View.GONE);
                rlCodeCheck.setVisibility(View.GONE);
                rlPasswordCheck.setVisibility(View.VISIBLE);
                isPasswordChecked = true;
                checkBtnStatus();
                break;
        }
    }

    @Override
    public void checkSuccess() {
        startActivity(NewPhoneActivity.class);
        finish();
    }

    @Override
    public void sendCheckCodeSuccess() {
        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    @Override
    public void sendCheckCodeFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    private void countDownStart() {
        // The listener is attached right after start. Each tick shows the remaining seconds and
        // keeps the button disabled and grey, and onFinish brings back its text, colour and
        // clickability.
        mResultCodeDownTimer = new ResultCodeDownTimer(90, 1000);
        mResultCodeDownTimer.start();
        mResultCodeDownTimer.setListener(new ResultCodeDownTimer.CountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished, int second) {
                tvGetCheckCode.setText("重新发送(" + second + "s)");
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
    protected void onDestroy() {
        // The timer is null if no code was ever requested; otherwise the running countdown is
        // cancelled before the activity goes away.
        if (mResultCodeDownTimer != null) {
            mResultCodeDownTimer.cancel();
            mResultCodeDownTimer.onFinish();
        }
        super.onDestroy();
    }
}
