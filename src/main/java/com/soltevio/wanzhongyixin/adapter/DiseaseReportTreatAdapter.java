/*
 * Lists treatment-visit entries with a value and a progress bar each, scaled against the shared
 * maximum in count. The list shows only the first four rows until toggle expands it.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DiseaseReportEntity;

/**
 * description: 病友报告就诊情况
 */
public class DiseaseReportTreatAdapter extends BaseQuickAdapter<DiseaseReportEntity, BaseViewHolder> {
    /**
     * While false, getItemCount returns at most four.
     */
    private boolean expand = false;
    /**
     * This is the progress maximum for every row. Like the other report adapters, it takes effect
     * only on rows bound after setCount.
     */
    private int count = 0;
    public DiseaseReportTreatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseReportEntity item) {
        helper.setText(R.id.tv_name, item.getEntityKey())
                .setText(R.id.tv_value, "" + item.getEntityValue());
        helper.setMax(R.id.progress_bar,count);
        helper.setProgress(R.id.progress_bar, item.getEntityValue());
    }

    @Override
    public int getItemCount() {
        if (expand) {
            return super.getItemCount();
        } else {
            // The collapsed count is min(size, 4): 6 items show 4, 1 item shows 1, and null data
            // shows 0.
            int count = getData() == null ? 0 : getData().size();
            count = count <= 4 ? count : 4;
            return count;
        }
    }

    public void toggle() {
        expand = !expand;
        // Flipping the flag changes the row count, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        this.count = count;
    }
}
