/*
 * Binds wallet bill rows with the remark, the modification time and a signed amount formatted by
 * CommonHelper.getMoney.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BillEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

public class WalletBillAdapter extends BaseQuickAdapter<BillEntity, BaseViewHolder> {
    public WalletBillAdapter() {
        super(R.layout.item_my_income_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillEntity item) {
        helper.setText(R.id.tv_title, item.getAccountRemark());
        helper.setText(R.id.tv_time, item.getModifyDate());
        String money = CommonHelper.getMoney(item.getAccount());
        //1收入   其余支出
        if (item.getRelationType() == 1) {
            helper.setText(R.id.tv_money, money.contains("+") ? money : "+" + money);
        } else {
            helper.setText(R.id.tv_money, money.contains("-") ? money : "-" + money);
        }
    }
}
