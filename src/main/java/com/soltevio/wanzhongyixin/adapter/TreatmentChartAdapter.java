/*
 * Binds treatment chart rows with two names and a TreatmentBarView given a total, a left and a
 * right value plus a progress. notifyProgress stores one progress on every item and pushes it
 * straight into the bar views that are currently laid out instead of rebinding the rows.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.TreatmentBarView;

import java.util.List;

public class TreatmentChartAdapter extends BaseQuickAdapter<TreatmentChartEntity, BaseViewHolder> {
    public TreatmentChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreatmentChartEntity item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_treatment_name, item.getSecondName());
        TreatmentBarView barView = helper.getView(R.id.bar_view);
        barView.setData(item.getTotal(), item.getLeft(), item.getRight());
        barView.setProgress(item.getProgress());
    }

    public void notifyProgress(float progress) {
        List<TreatmentChartEntity> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setProgress(progress);
            // Setting progress on the view directly avoids a full rebind, so the names and bar
            // data stay as already drawn.
            TreatmentBarView barView = (TreatmentBarView) getViewByPosition(i, R.id.bar_view);
            // rows that are not on screen have no view; they pick up the progress when bound
            if (barView != null) {
                barView.setProgress(progress);
            }
        }
    }
}
