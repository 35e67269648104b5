/*
 * Lets the user withdraw part or all of a balance passed in through the intent. initView checks
 * the balance, the confirm button cleans and validates the typed amount, and an alert dialog asks
 * for confirmation. Only after that does CashOutPresenter look up the Alipay collection account
 * and submit the request. The presenter reports success through applyCashOutSuccess, which returns
 * RESULT_OK to the caller and closes the screen. totalMoney is shared between initView and the
 * fill-all button.
 */
package com.soltevio.wanzhongyixin.ui.person.cashout;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.ALinAlertDialog;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.widget.AmountFilter;

import java.math.BigDecimal;

public class CashOutActivity extends MvpBaseActivity<CashOutPresenter> implements ICashOutView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_collection_account)
    TextView tvCollectionAccount;
    /**
     * Balance that is displayed and offered by the fill-all button. initView replaces it with the
     * "money" extra, which is null when the extra is absent; the check in initView then finishes
     * the screen.
     */
    private BigDecimal totalMoney = BigDecimal.ZERO;

    @Override
    protected Object getLayout() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现");
        totalMoney = (BigDecimal) getIntent().getSerializableExtra("money");
        // A missing balance or one under 100 closes the screen at once, in line with the 100
        // minimum that is checked again when the user confirms.
        if(totalMoney != null && totalMoney.compareTo(BigDecimal.valueOf(100)) >= 0){
            tvTotal.setText("可提现金额"+totalMoney.setScale(2).toString()+"元");
        }else{
            ToastUtils.showShort("出现错误");
            finish();
        }
        etMoney.setFilters(new InputFilter[]{new AmountFilter()});
    }

    @Override
    protected CashOutPresenter createPresenter() {
        return new CashOutPresenter();
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_all_cash_out, R.id.tv_sure_cash_out, R.id.tv_collection_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_cash_out:
                etMoney.setText(totalMoney.setScale(2).toString());
                // Moves the cursor to the end of the filled-in amount.
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.tv_sure_cash_out:
                String moneyInput = etMoney.getText().toString().trim();
                if(CommonHelper.isNotEmpty(moneyInput)){
                    // Strip leading zeros and normalise a leading or trailing decimal point
                    String moneyStr = moneyInput.replaceFirst("^0*", "");
                    // Input made only of zeros, such as "000", is stripped to an empty string and
                    // becomes "0", which the check below rejects.
                    if(CommonHelper.isEmpty(moneyStr)){
                        moneyStr = "0";
                    }
                    if(moneyStr.contains(".")){
                        int index = moneyStr.indexOf(".");
                        // A leading point gets a zero back: "0.5" loses its zero above and becomes
                        // ".5", and is rebuilt here as "0.5".
                        if(index == 0){
                            moneyStr = "0"+moneyStr;
                        }
                        // A trailing point is dropped, so "120." becomes "120" and parses cleanly.
                        if(moneyStr.endsWith(".")){
                            moneyStr = moneyStr.replace(".","");
                        }
                    }
                    BigDecimal money = new BigDecimal(moneyStr);
                    if(money.compareTo(BigDecimal.ZERO) <= 0){
                        ToastUtils.showShort("请输入需要提现的金额");
                    }else{
                        // The amount is written back into the field with two decimals, so "007.5"
                        // shows as "7.50" before the minimum check.
                        String moneyStr1 = money.setScale(2).toString();
                        etMoney.setText(moneyStr1);
                        if(money.compareTo(new BigDecimal(100)) < 0){
                            ToastUtils.showShort("提现至少需要100元");
                        }else{
                            // The request goes out only after the user confirms; the listener
                            // captures money and passes it to the presenter unscaled.
                            DialogHelper.showAlertDialog(this, "确认提现"+moneyStr1+"元到支付宝吗？", new ALinAlertDialog.ALinAlertDialogClickListener() {
                                @Override
                                public void onPositive() {
                                    mPresenter.getCollectionAccountList(money);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                        }
                    }
                }else{
                    ToastUtils.showShort("请输入需要提现的金额");
                }
                break;
            case R.id.tv_collection_account:
                // Single-button information dialog; it does not change the withdrawal target,
                // which the presenter always picks as the account of type "2".
                ALinAlertDialog alertDialog = new ALinAlertDialog.Builder(this)
                        .setBackgroundCorner(20)
                        .setMessage("抱歉，提现方式暂时只支持支付宝，新的版本将支持更多的提现方式，敬请期待。")
                        .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                        .setNegativeText("取消")
                        .setPositiveText("确认")
                        .setIsSingleBtn(true)
                        .build();
                alertDialog.show();
                break;
        }
    }

    @Override
    public void applyCashOutSuccess() {
        ToastUtils.showShort("提现成功");
        // RESULT_OK lets the opening screen detect that a withdrawal succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
