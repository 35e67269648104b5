/*
 * Lets the user pick a dividend percentage of 10, 25 or 50 and save it. It reuses
 * MyWalletPresenter and IMyWalletView. loadData fetches the wallet, getWalletSuccess checks the
 * radio button for the stored percentage and records it in initCheckId, and saving calls
 * updatePercent only when the choice has changed. The bill-list and cash-out callbacks are left
 * empty, because this screen calls only getWalletInfo and updatePercent.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.BillEntity;
import com.soltevio.wanzhongyixin.entity.WalletEntity;
import com.soltevio.wanzhongyixin.ui.person.wallet.IMyWalletView;
import com.soltevio.wanzhongyixin.ui.person.wallet.MyWalletPresenter;

import java.util.List;

public class SetPercentActivity extends MvpBaseActivity<MyWalletPresenter> implements IMyWalletView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rb_10)
    RadioButton rb10;
    @BindView(R.id.rb_25)
    RadioButton rb25;
    @BindView(R.id.rb_50)
    RadioButton rb50;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Stays 0 until the wallet loads. Resource ids are never 0, so until then every save sends an
     * update.
     */
    private int initCheckId = 0;

    @Override
    protected Object getLayout() {
        return R.layout.activity_set_percent;
    }

    @Override
    protected void initView() {
        tvTitle.setText("分红设置");
        // 10 is preselected so that a choice is visible before the wallet arrives.
        radioGroup.check(R.id.rb_10);
        tvTitleRight.setText("保存");
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                // An unchanged choice closes the screen with a success toast and sends no request.
                // Otherwise the checked id maps to 10, 25 or 50. For example, with initCheckId at
                // rb_25 and rb_50 checked, updatePercent(50) runs, and the screen closes only when
                // getUpdateSuccess arrives.
                int checkId = radioGroup.getCheckedRadioButtonId();
                //选择没有变化的话，不进行设置
                if (checkId == initCheckId) {
                    ToastUtils.showShort("保存成功");
                    finish();
                } else if (checkId == R.id.rb_10) {
                    mPresenter.updatePercent(10);
                } else if (checkId == R.id.rb_25) {
                    mPresenter.updatePercent(25);
                } else if (checkId == R.id.rb_50) {
                    mPresenter.updatePercent(50);
                }
                break;
        }
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getWalletInfo();
    }

    @Override
    public void getWalletError(String msg) {
        ToastUtils.showShort(msg);
        finish();

    }

    @Override
    public void getWalletSuccess(WalletEntity data) {
        // A null wallet counts as 10 percent. A stored value other than 10, 25 or 50 changes
        // neither the radio group nor initCheckId.
        int percent = 10;
        if (data != null) {
            percent = data.getDividend();
        }
        if (percent == 10) {
            radioGroup.check(R.id.rb_10);
            initCheckId = R.id.rb_10;
        } else if (percent == 25) {
            radioGroup.check(R.id.rb_25);
            initCheckId = R.id.rb_25;
        } else if (percent == 50) {
            radioGroup.check(R.id.rb_50);
            initCheckId = R.id.rb_50;
        }
    }

    @Override
    public void getBillListError(String msg) {

    }

    @Override
    public void getBillListSuccess(List<BillEntity> data) {

    }

    @Override
    public void getUpdateSuccess(String data) {
        ToastUtils.showShort("设置成功");
        finish();
    }

    @Override
    public void getUpdateError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void applyCashOutSuccess() {

    }
}
