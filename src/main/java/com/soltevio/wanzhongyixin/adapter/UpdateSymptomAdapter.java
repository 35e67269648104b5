/*
 * Binds each symptom row: it shows the name underlined, checks one of four radio buttons to match
 * the item's severity index, and writes the user's choice back into the same SymptomData object.
 * The array field maps a severity index to a radio id, and getIndex maps an id back to the index.
 * The name view is registered as a child click target.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SymptomData;

import java.util.List;

public class UpdateSymptomAdapter extends BaseQuickAdapter<SymptomData, BaseViewHolder> {
    /**
     * An element's position in this array is the severity value stored on the item, so 0 is
     * rb_disappear and 3 is rb_severe, and reordering the array changes the stored values.
     */
    private int[] array = {R.id.rb_disappear, R.id.rb_mild, R.id.rb_apparent, R.id.rb_severe};

    public UpdateSymptomAdapter(@androidx.annotation.LayoutRes int layoutResId, @androidx.annotation.Nullable List<SymptomData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SymptomData item) {
        final TextView tvName = helper.getView(R.id.tv_symptom_name);
        tvName.getPaint().setUnderlineText(true);//设置下滑线
        helper.setText(R.id.tv_symptom_name, item.getSymptomName());
        RadioGroup radioGroup = helper.getView(R.id.radio_group);
        // The listener is detached first so the check below cannot fire the previous bind's
        // listener, which would write this row's severity into the item this recycled row showed
        // last.
        radioGroup.setOnCheckedChangeListener(null);
        // A severity of 2 checks rb_apparent, while -1 or 4 is outside the array and leaves no
        // button checked.
        if (item.getSymptomSevere() >= 0 && item.getSymptomSevere() < array.length) {
            radioGroup.check(array[item.getSymptomSevere()]);
        } else {
            radioGroup.clearCheck();
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                item.setSymptomSevere(getIndex(checkedId));
            }
        });
        helper.addOnClickListener(R.id.tv_symptom_name);
    }

    /**
     * Linear search over the four ids, and an id not found yields 0.
     */
    private int getIndex(int id) {
        for (int i = 0; i < array.length; i++)
            if (id == array[i])
                return i;
        return 0;
    }
}
