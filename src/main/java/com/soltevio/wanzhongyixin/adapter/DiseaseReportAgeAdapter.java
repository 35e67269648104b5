/*
 * Shows one age bucket per row. ArrayHelper turns the entity key into the label, and a progress
 * bar draws the bucket's value against the shared maximum held in count.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;

public class DiseaseReportAgeAdapter extends BaseQuickAdapter<DiseaseReportEntity, BaseViewHolder> {
    /**
     * This is the progress-bar maximum for every row. setCount does not refresh the list, so call
     * it before data is set or notified; otherwise rows bind with a maximum of 0. For example,
     * count 200 with value 50 fills a quarter of the bar.
     */
    private int count = 0;
    public DiseaseReportAgeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseReportEntity item) {
        helper.setText(R.id.tv_name, ArrayHelper.getReportAge(item.getEntityKey()))
                .setText(R.id.tv_value, "" + item.getEntityValue());
        helper.setMax(R.id.progress_bar,count);
        helper.setProgress(R.id.progress_bar, item.getEntityValue());
    }

    public void setCount(int count) {
        this.count = count;
    }
}
