/*
 * Shows each pregnancy record as a start–end date range formatted by TimeHelper.getYMD, with a
 * delete icon on each row.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.PregnantEntity;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

public class PregnantAdapter extends BaseQuickAdapter<PregnantEntity, BaseViewHolder> {
    public PregnantAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PregnantEntity item) {
        helper.setText(R.id.tv_name, TimeHelper.getYMD(item.getPregnancyStart()) + "—" + TimeHelper.getYMD(item.getPregnancyEnd()));
        // Registers iv_delete for child clicks, so a tap reaches the host's item-child click
        // listener together with the row position.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
