/*
 * Shows one row per treatment-method assessment: a line built from each purpose and its rated
 * effectiveness, and the evaluation date. Delete and content taps are reported as child clicks to
 * the caller.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

public class MethodAssessmentAdapter extends BaseQuickAdapter<MethodAssessmentEntity, BaseViewHolder> {


    public MethodAssessmentAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MethodAssessmentEntity item) {
        List<PurposeAssessmentEntity> assessmentList = item.getPurposeList();

        StringBuilder effectSB = new StringBuilder();
        if (assessmentList != null && assessmentList.size() > 0) {
            // Entries are joined with no separator, each as purpose name, "(", label, ")"; for
            // example, one purpose rated 2 yields its name followed by effect[2] in brackets.
            for (PurposeAssessmentEntity entity : assessmentList) {
                effectSB.append(entity.getPurposeName());
                effectSB.append("(");
                effectSB.append(effect[entity.getEffectiveness()]);
                effectSB.append(")");
            }
        }
        helper.setText(R.id.tv_effects,
                effectSB.toString()).setText(R.id.tv_date,
                TimeHelper.getYMD(item.getEvaluationTime()));

        helper.addOnClickListener(R.id.ll_assessment_content);
        helper.addOnClickListener(R.id.iv_delete);


    }

    /**
     * Labels for effectiveness values 0 to 4, in order; a rating outside that range has no label.
     */
    String[] effect = {"不知道", "没有效果", "效果轻微", "效果中等", "非常有效"};
}
