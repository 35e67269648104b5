/*
 * Shows the purchase-record screen with its title and an empty state and requests no records. The
 * LoadingHelper wrapped around the empty text view is switched straight to its empty state in
 * initView, and the back icon closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.person.buyrecord;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dgg.switchlayout.LoadingHelper;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;

public class BuyRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty_sss)
    TextView tv_empty_sss;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.activity_buy_record;
    }

    @Override
    protected void initView() {
        tvTitle.setText("购买记录");
        loadingHelper = LoadingHelper.with(tv_empty_sss);
        loadingHelper.showEmpty();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
