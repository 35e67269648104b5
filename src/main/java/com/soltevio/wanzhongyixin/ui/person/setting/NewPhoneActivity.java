/*
 * Lets the user enter a new phone number, request a verification code for it, and submit the
 * number with the code to replace the account's phone. Click handlers validate input before
 * calling NewPhonePresenter. Results come back through sendCheckCodeSuccess, sendCheckCodeFailed
 * and modifySuccess. A ResultCodeDownTimer locks the get-code button between sends. A TextWatcher
 * on the code field keeps the commit button enabled only for a six-character code.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class NewPhoneActivity extends MvpBaseActivity<NewPhonePresenter> implements INewPhoneView {

    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_get_check_code)
    TextView tvGetCheckCode;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Replaced on each code request and cancelled in onDestroy, so ticks stop updating views once
     * the screen is gone.
     */
    private ResultCodeDownTimer mResultCodeDownTimer;

    @Override
    protected Object getLayout() {
        return R.layout.activity_new_phone;
    }

    @Override
    protected void initView() {

        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);


        // Only the code field is watched. The phone number is checked only when a button is
        // tapped.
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
    }

    /**
     * Enables commit only when the trimmed code has exactly 6 characters. "" or "12345" disable
     * it, and " 123456 " enables it because trimming leaves 6 characters.
     */
    private void checkBtnStatus() {
        String checkCode = etCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            tvCommit.setEnabled(false);
            tvCommit.setClickable(false);
        } else {
            if (checkCode.length() == 6) {
                tvCommit.setEnabled(true);
                tvCommit.setClickable(true);
            } else {
                tvCommit.setEnabled(false);
                tvCommit.setClickable(false);
            }
        }
    }

    @Override
    protected NewPhonePresenter createPresenter() {
        return new NewPhonePresenter();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.tv_get_check_code, R.id.tv_commit, R.id.register_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.tv_get_check_code:
                final String phone = etPhoneNum.getText().toString().trim();
                // The checks run in order and stop at the first failure: empty input, then a
                // length other than 11 or a mismatch with RegexUtils' exact mobile pattern, then a
                // number equal to the current account.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (phone.length() != 11 || !RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                }
                if (phone.equals(SPDataManager.getAccount())) {
                    ToastUtils.showShort("请输入新的手机号码");
                    return;
                }
                //倒计时
                countDownStart();
                mPresenter.sendCheckCode(phone);
                break;
            case R.id.tv_commit:
                // The number is validated again because it can be edited after the code was sent.
                final String phoneNum = etPhoneNum.getText().toString().trim();
                final String code = etCheckCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (phoneNum.length() != 11 || !RegexUtils.isMobileExact(phoneNum)) {
                    ToastUtils.showShort("手机号码不正确");
                    return;
                }
                // The click handler repeats checkBtnStatus's six-character rule rather than
                // relying only on the button's enabled state.
                if (code.length() != 6) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                mPresenter.commitNewPhone(phoneNum, code);
                break;
        }
    }

    /**
     * Each tick shows countTime as the remaining seconds and keeps the button disabled and grey.
     * The finish callback restores the resend text, the blue colour and clickability.
     */
    private void countDownStart() {
        mResultCodeDownTimer = new ResultCodeDownTimer(90, 1000);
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
    public void sendCheckCodeSuccess() {
        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    @Override
    public void sendCheckCodeFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void modifySuccess() {
        ToastUtils.showShort("修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen that is closed before any code was requested, when no
        // timer exists yet.
        if (mResultCodeDownTimer != null) {
            mResultCodeDownTimer.cancel();
            mResultCodeDownTimer.onFinish();
        }
        super.onDestroy();
    }

}
