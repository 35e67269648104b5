/*
 * Shows the account's current phone number and decides whether the user may start changing it.
 * loadData asks ModifyPhonePresenter for the time of the last phone change. The presenter passes
 * back that time, or an empty string on a null record or an error, through getSuccess, which shows
 * or hides the switch link. Tapping the link opens CheckUserInfoActivity and closes this screen.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

public class ModifyPhoneActivity extends MvpBaseActivity<ModifyPhonePresenter> implements IModifyPhoneView {

    @BindView(R.id.et_phone_num)
    TextView etPhoneNum;
    @BindView(R.id.tv_switch_phone)
    TextView tvSwitchPhone;

    @Override
    protected Object getLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF9F9F9"));
        BarUtils.setStatusBarLightMode(this, true);
        // The number shown is the account stored in SPDataManager, not one fetched from the
        // server.
        etPhoneNum.setText(SPDataManager.getAccount());
        // The switch link starts visible, so a change stays possible unless the last-change time
        // from the server later hides it.
        tvSwitchPhone.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.register_back, R.id.tv_switch_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.tv_switch_phone:
                startActivity(CheckUserInfoActivity.class);
                // Finishing here removes this screen from the back stack, so backing out of the
                // next step does not return to it.
                finish();
                break;
        }
    }

    @Override
    protected ModifyPhonePresenter createPresenter() {
        return new ModifyPhonePresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getUpdateTime();
    }

    @Override
    public void getSuccess(String data) {
        // Empty data means no last change is known, so switching is allowed. Otherwise the date is
        // parsed as yyyy-MM-dd HH:mm:ss, and the link shows only when more than 604800000 ms (7
        // days) have passed. A change 3 days ago gives about 259200000 ms, so the link is hidden.
        if (CommonHelper.isNotEmpty(data)) {
            //7天后可修改手机号
            if (System.currentTimeMillis() - TimeUtils.string2Millis(data, "yyyy-MM-dd HH:mm:ss") > (86400000L * 7)) {
                //显示切换手机号的TV
                tvSwitchPhone.setVisibility(View.VISIBLE);
            } else {
                tvSwitchPhone.setVisibility(View.GONE);
            }
        } else {
            tvSwitchPhone.setVisibility(View.VISIBLE);
        }

    }
}
