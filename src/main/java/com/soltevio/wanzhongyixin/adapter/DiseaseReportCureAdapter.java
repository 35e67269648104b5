/*
 * Shows one treatment option per row, with its value as text and as a progress bar measured
 * against the shared maximum in count.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;

/**
 * description: 病友报告治疗方案
 */
public class DiseaseReportCureAdapter extends BaseQuickAdapter<DiseaseReportEntity, BaseViewHolder> {
    /**
     * This is the bar maximum for all rows. Set it before data binds, since setCount does not
     * refresh; with the default 0 the bars have no range.
     */
    private int count = 0;

    public DiseaseReportCureAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseReportEntity item) {
        helper.setText(R.id.tv_name, item.getEntityKey())
                .setText(R.id.tv_value, "" + item.getEntityValue());
        helper.setMax(R.id.progress_bar, count);
        helper.setProgress(R.id.progress_bar, item.getEntityValue());
    }

    public void setCount(int count) {
        this.count = count;
    }
}
