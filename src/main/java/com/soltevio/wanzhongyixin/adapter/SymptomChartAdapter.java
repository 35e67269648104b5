/*
 * Binds symptom chart rows, each with a name and a SymptomDotView fed the item's int array and
 * progress. notifyProgress writes one progress value into every item and asks for each row to be
 * rebound so its dot view redraws.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.SymptomDotView;

import java.util.List;

public class SymptomChartAdapter extends BaseQuickAdapter<SymptomChartEntity, BaseViewHolder> {
    public SymptomChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymptomChartEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        SymptomDotView symptomDotView = helper.getView(R.id.dot_view);
        symptomDotView.setData(item.getIntArray());
        symptomDotView.setProgress(item.getProgress());
    }

    public void notifyProgress(float progress) {
        List<SymptomChartEntity> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setProgress(progress);
            // Sends one change notification per row, so a list of n items triggers n separate
            // rebinds.
            notifyItemChanged(i);
        }
    }
}
