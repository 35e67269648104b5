/*
 * Wallet screen. loadData asks the presenter for the wallet summary and page 1 of the bills. The
 * results fill the three amount labels and the bill list. The balance kept from the summary
 * decides whether cash-out may open, and coming back from CashOutActivity with RESULT_OK reloads
 * both requests.
 */
package com.soltevio.wanzhongyixin.ui.person.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.WalletBillAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.BillEntity;
import com.soltevio.wanzhongyixin.entity.WalletEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.ui.person.cashout.CashOutActivity;
import com.soltevio.wanzhongyixin.ui.person.setting.SetPercentActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * @描述 我的钱包：余额、今日收益、累计收益、收支明细；提现和分红设置
 */
public class MyWalletActivity extends MvpBaseActivity<MyWalletPresenter> implements IMyWalletView {
    /**
     * Request code checked in onActivityResult to refresh the screen after a cash-out.
     */
    private static final int REQUEST_CASH_OUT = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_today_profit)
    TextView tvTodayProfit;
    @BindView(R.id.tv_profit_all)
    TextView tvProfitAll;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WalletBillAdapter billAdapter;
    /**
     * Last balance from the server. It stays zero until the summary arrives, so cash-out is
     * refused before then.
     */
    private BigDecimal balance = BigDecimal.ZERO;

    @Override
    protected Object getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的钱包");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new WalletBillAdapter();
        recyclerView.setAdapter(billAdapter);
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getWalletInfo();
        // Only the first page of bills is requested on this screen.
        mPresenter.getBillList(1);
    }

    @OnClick({R.id.iv_back, R.id.tv_cash_out, R.id.tv_set_percent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cash_out:
                // compareTo ignores scale, so both 100 and 100.00 pass, while 99.99 is refused.
                if (balance.compareTo(BigDecimal.valueOf(100)) < 0) {
                    ToastUtils.showShort("余额满100元才能提现");
                } else {
                    Intent intent = new Intent(this, CashOutActivity.class);
                    // BigDecimal is Serializable, so it travels as a serializable extra.
                    intent.putExtra("money", balance);
                    startActivityForResult(intent, REQUEST_CASH_OUT);
                }
                break;
            case R.id.tv_set_percent:
                startActivity(SetPercentActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CASH_OUT && resultCode == RESULT_OK) {
            // Reloads the summary and the bills so that both reflect the cash-out.
            loadData();
        }
    }

    @Override
    public void getWalletError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getWalletSuccess(WalletEntity data) {
        // A null summary keeps the previous labels and balance.
        if (data == null) return;
        // A null account history counts as zero, so the cash-out check always compares a real
        // value.
        balance = data.getAccountHistory() == null ? BigDecimal.ZERO : data.getAccountHistory();
        tvBalance.setText(CommonHelper.getMoney(balance));
        tvTodayProfit.setText(CommonHelper.getMoney(data.getTodayProfit()));
        tvProfitAll.setText(CommonHelper.getMoney(data.getProfitAll()));
    }

    @Override
    public void getBillListError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getBillListSuccess(List<BillEntity> data) {
        billAdapter.setNewData(data);
        // The empty label shows for a null list as well as an empty one, and hides otherwise.
        tvEmpty.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getUpdateSuccess(String data) {

    }

    @Override
    public void getUpdateError(String msg) {

    }

    @Override
    public void applyCashOutSuccess() {

    }
}
