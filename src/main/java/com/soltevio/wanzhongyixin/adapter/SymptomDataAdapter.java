/*
 * Binds symptom records into a row with a severity label and date, a colored status dot and
 * underlined update text. The update and delete views are registered for child clicks.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SymptomData;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

public class SymptomDataAdapter extends BaseQuickAdapter<SymptomData, BaseViewHolder> {
    /**
     * Indexed by symptom severity: values 0 to 3 map to these four drawables in order.
     */
    private int[] array = new int[]{R.drawable.dot_symptom_disappeared,
            R.drawable.dot_symptom_mild,
            R.drawable.dot_symptom_apparent,
            R.drawable.dot_symptom_severe};

    public SymptomDataAdapter(int layoutResId, @Nullable List<SymptomData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymptomData item) {
        String content = ArrayHelper.getSymptomLevel(item.getSymptomSevere()) + "  " +
                TimeHelper.getYMD(item.getSymptomDate());
        TextView textView = helper.getView(R.id.tv_update_btn);
        helper.setText(R.id.tv_content, content);
        // A severity outside 0..3, such as -1 or 4, would fall outside the array, so the status
        // view gets a white background instead.
        if (item.getSymptomSevere() < 0 || item.getSymptomSevere() >= array.length) {
            helper.setBackgroundRes(R.id.view_status, R.color.white);
        } else {
            helper.setBackgroundRes(R.id.view_status, array[item.getSymptomSevere()]);
        }
        // Underlining is set on the TextView's paint at every bind, so recycled rows keep the same
        // look.
        textView.getPaint().setUnderlineText(true);
        helper.addOnClickListener(R.id.tv_update_btn, R.id.view_delete_btn);
    }
}
