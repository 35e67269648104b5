/*
 * Settings menu. Each row opens its own screen, and the logout row ends the session. Logging out
 * calls SPDataManager.exitLogin, removes the JPush alias and restarts at the login screen in a
 * fresh task.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;
import com.soltevio.wanzhongyixin.ui.person.setting.account.BindLoginActivity;
import com.soltevio.wanzhongyixin.ui.register.pwd.ModifyPwdActivity;

/**
 * @描述 设置：修改手机号、修改密码、账号绑定、帮助与反馈、关于我们、退出登录
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
    }

    @OnClick({R.id.iv_back, R.id.ll_modify_phone, R.id.ll_modify_pwd, R.id.ll_bind_login, R.id.ll_help_feedback, R.id.ll_about_us, R.id.tv_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_modify_phone:
                startActivity(ModifyPhoneActivity.class);
                break;
            case R.id.ll_modify_pwd:
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.ll_bind_login:
                startActivity(BindLoginActivity.class);
                break;
            case R.id.ll_help_feedback:
                startActivity(HelpFeedbackActivity.class);
                break;
            case R.id.ll_about_us:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.tv_exit_login:
                // exitLogin runs first, before the alias removal and the jump to login.
                SPDataManager.exitLogin();
                // 101 is the JPush request sequence, which comes back in the alias callback for
                // this request.
                JPushInterface.deleteAlias(getApplicationContext(), 101);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back from
                // the login screen cannot reach the logged-out user's screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
