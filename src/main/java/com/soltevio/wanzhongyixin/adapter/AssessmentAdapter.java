/*
 * Shows each treatment purpose with a radio group of effect choices. The button labels come from
 * ArrayConstant.purposeEffect by child index. The checked index is written straight into the bound
 * PurposeAssessmentEntity, so the caller reads the user's answers back from the list data itself.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;

import java.util.List;

/**
 * description: 治疗目的评估。每行一个治疗目的，选中的效果写回该项的 effectiveness
 */
public class AssessmentAdapter extends BaseQuickAdapter<PurposeAssessmentEntity, BaseViewHolder> {
    public AssessmentAdapter(int layoutResId, @Nullable List<PurposeAssessmentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurposeAssessmentEntity item) {
        helper.setText(R.id.tv_name, item.getPurposeName());
        RadioGroup group = helper.getView(R.id.rg_effect);
        // The listener is dropped while the recycled row is redrawn, so only user taps write back.
        group.setOnCheckedChangeListener(null);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // The group must have no more children than purposeEffect has entries, or this index
            // throws.
            button.setText(ArrayConstant.purposeEffect[i]);
            // An effectiveness outside the child range, such as -1, leaves every button unchecked.
            button.setChecked(i == item.getEffectiveness());
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The checked id is mapped back to a child index, so the stored value is the
                // button's position, the same index used when binding.
                int index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                if (index >= 0) {
                    item.setEffectiveness(index);
                }
            }
        });
    }
}
