/*
 * Renders each treatment amount record as one dated line. Stop records (type 1) show the end date
 * and a stop reason; every other type shows the begin date with frequency and amount. Coded fields
 * become text through ArrayHelper lookups. When a lookup resolves to "其他", the free text the user
 * entered takes its place.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

/**
 * description: 治疗用量列表。type 0 是开始/用量行，type 1 是停止行
 */
public class AmountAdapter extends BaseQuickAdapter<TreatAmountEntity, BaseViewHolder> {
    public AmountAdapter(int layoutResId, @Nullable List<TreatAmountEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreatAmountEntity item) {
        // Any type other than 1, including unexpected values, is drawn as a start/amount row.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_date, TimeHelper.getYMD(item.getEndDate()));
            // The last reason is "其他", whose text the user typed.
            String reason = ArrayHelper.getStopTreatReason(item.getStopReason());
            if ("其他".equals(reason) && CommonHelper.isNotEmpty(item.getStopOtherReason())) {
                reason = item.getStopOtherReason();
            }
            helper.setText(R.id.tv_content, "停止治疗：" + reason);
        } else {
            helper.setText(R.id.tv_date, TimeHelper.getYMD(item.getBeginDate()));
            // Frequency, then the amount with its unit when one was entered.
            String unit = ArrayHelper.getUnit(item.getUnit());
            if ("其他".equals(unit)) {
                // A missing typed unit becomes an empty string, so the amount shows without a
                // unit.
                unit = CommonHelper.notNull(item.getOtherUnit());
            }
            // Example: quantities "2" with unit "mg" appends " 2mg" after the frequency text;
            // empty quantities append nothing, so the unit is dropped as well.
            String amount = CommonHelper.isNotEmpty(item.getQuantities()) ? " " + item.getQuantities() + unit : "";
            helper.setText(R.id.tv_content, ArrayHelper.getFrequency(item.getPractical()) + amount);
        }
    }
}
