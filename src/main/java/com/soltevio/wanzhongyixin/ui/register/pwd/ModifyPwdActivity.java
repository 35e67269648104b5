/*
 * Drives a change-password screen where the user enters a phone number, the current password and a
 * new password twice, and submits them through RegisterPresenter.modifyPwd. Each of the four input
 * fields has a TextWatcher that reruns checkBtnStatus on every edit. The three password watchers
 * also show or hide that field's clear and show icons. Each password field has its own show icon,
 * whose selected state decides masked or plain display, and its own clear icon. Unlike the reset
 * screen there is no check code or countdown, and a success simply finishes the activity.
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
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.ui.register.IRegisterView;
import com.soltevio.wanzhongyixin.ui.register.RegisterPresenter;

/**
 * Uses the same RegisterPresenter and IRegisterView as the reset screen; results come back through
 * those callbacks.
 */
public class ModifyPwdActivity extends MvpBaseActivity<RegisterPresenter> implements IRegisterView {


    @BindView(R.id.tv_register_title)
    TextView tvRegisterTitle;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;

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
    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.password_clean_old)
    ImageView password_clean_old;
    @BindView(R.id.show_password_old)
    ImageView show_password_old;

    @Override
    protected Object getLayout() {
        return R.layout.activity_modify_pwd;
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
                // The phone field has no icons, so its watcher only re-evaluates the submit
                // button.
                checkBtnStatus();
            }
        });
        // 旧密码
        etPasswordOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the other password fields, the old-password icons appear only while it
                // has text. Clearing it via password_clean_old hides them and disables submit
                // through this watcher.
                if (!TextUtils.isEmpty(s.toString())) {
                    password_clean_old.setVisibility(View.VISIBLE);
                    show_password_old.setVisibility(View.VISIBLE);
                } else {
                    password_clean_old.setVisibility(View.GONE);
                    show_password_old.setVisibility(View.GONE);
                }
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
        // Only the trimmed length is checked, and it must be exactly 11; this screen never runs a
        // format check on the number.
        if (TextUtils.isEmpty(phone_number) || phone_number.length() != 11) {
            changeBtnStatus(false);
            return;
        }

        // 老密码
        String checkCode = etPasswordOld.getText().toString().trim();
        // Despite its name, checkCode holds the old password here. Like the new passwords, it
        // needs at least 6 characters after trim.
        if (TextUtils.isEmpty(checkCode) || checkCode.length() < 6) {
            changeBtnStatus(false);
            return;
        }

        //密码
        String login_pwd = etPassword.getText().toString().trim();
        // Both new passwords need at least 6 characters and have no upper limit. Whether they
        // match is checked only on submit.
        if (TextUtils.isEmpty(login_pwd) || login_pwd.length() < 6) {
            changeBtnStatus(false);
            return;
        }

        String password_confirm = etPasswordConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(password_confirm) || password_confirm.length() < 6) {
            changeBtnStatus(false);
            return;
        }


        // Reached only when all four fields pass; any failing check returns early with the button
        // disabled.
        changeBtnStatus(true);
    }

    /**
     * 更改btn状态
     */
    private void changeBtnStatus(boolean b) {
        // Enabled and clickable are kept in step so a disabled button also ignores taps.
        commitBtn.setEnabled(b);
        commitBtn.setClickable(b);
    }

    @OnClick({R.id.register_back, R.id.password_clean_old, R.id.commit_btn, R.id.password_clean, R.id.show_password, R.id.password_clean_confirm, R.id.show_password_confirm, R.id.show_password_old})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            密码输入框可见或不可见
            case R.id.show_password:
                // Selected means the new password is displayed as plain text; unselected means
                // masked. Each tap flips between the two.
                if (show_password.isSelected()) {
                    show_password.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    show_password.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Places the cursor at the end after the transformation swap, so editing resumes
                // at the end of the text.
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
                // Clearing the text triggers the field's watcher, which hides its icons and
                // disables submit.
                etPassword.setText("");
                break;

            case R.id.password_clean_confirm:
                etPasswordConfirm.setText("");
                break;
            case R.id.commit_btn:
                String passWord = etPassword.getText().toString().trim();
                String passWordConfirm = etPasswordConfirm.getText().toString().trim();
                String pwdOld = etPasswordOld.getText().toString().trim();

                // Only the two new passwords are compared, after trimming. The old password is
                // never compared with them, so reusing it is not rejected here.
                if (!passWord.equals(passWordConfirm)) {
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }
                // Arguments go in the order phone, new password, old password. Note that the new
                // password comes before the old one.
                mPresenter.modifyPwd(etPhoneNum.getText().toString().trim(), passWord, pwdOld);
                break;

            case R.id.register_back:
                finish();
                break;

            // Uses the same selected-state toggle as the other two password fields, applied to the
            // old password.
            case R.id.show_password_old:
                if (show_password_old.isSelected()) {
                    show_password_old.setSelected(false);
                    etPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    show_password_old.setSelected(true);
                    etPasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the old password after the display change.
                etPasswordOld.setSelection(etPasswordOld.getText().toString().length());
                break;
            case R.id.password_clean_old:
                // The resulting empty text runs the old-password watcher, hiding its icons and
                // disabling submit.
                etPasswordOld.setText("");
                break;
        }
    }

    @Override
    protected RegisterPresenter createPresenter() {
        // Gives this screen its own RegisterPresenter, which the submit click reaches through
        // mPresenter.
        return new RegisterPresenter();
    }

    @Override
    protected void loadData() {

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
    public void registerSuccess() {
        // Unlike the reset screen, success opens no other activity; it only closes this one and
        // returns to whatever screen lies beneath it.
        this.finish();
    }

    @Override
    public void registerFailed(String msg) {

    }

}
