/*
 * Binds each MyDiseaseEntity into a row with its name, a marker label, and a start——end date range
 * formatted by TimeHelper. Taps on the delete icon go to the adapter's item-child click listener.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

public class DiseaseHistoryAdapter extends BaseQuickAdapter<MyDiseaseEntity, BaseViewHolder> {
    public DiseaseHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDiseaseEntity item) {
        helper.setText(R.id.tv_name, item.getDiseaseName());
        // The marker is shown only when type equals 0. Every other value hides it, which also
        // resets recycled rows.
        if (item.getType() == 0) {
            helper.setGone(R.id.tv_is_main, true);
        } else {
            helper.setGone(R.id.tv_is_main, false);
        }
        helper.setText(R.id.tv_time, TimeHelper.getY_M_D(item.getStartTime()) + "——" + TimeHelper.getY_M_D(item.getEndTime()));
        helper.addOnClickListener(R.id.iv_delete);
    }
}
