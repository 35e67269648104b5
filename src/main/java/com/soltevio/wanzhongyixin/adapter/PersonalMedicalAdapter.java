/*
 * Lists one user's medical records, one row per MyMedicalRecordEntity. Each row shows a numbered
 * label, the disease report name and the like and comment counts.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;

public class PersonalMedicalAdapter extends BaseQuickAdapter<MyMedicalRecordEntity, BaseViewHolder> {
    public PersonalMedicalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMedicalRecordEntity item) {
        // The layout position is zero-based, so the first row reads "病历1". An isMainDiseases value
        // of 1 appends " · 主要疾病".
        String index = "病历" + (helper.getLayoutPosition() + 1);
        if (item.getIsMainDiseases() == 1) {
            index += " · 主要疾病";
        }
        helper.setText(R.id.tv_index, index);
        helper.setText(R.id.tv_name, item.getDiseaseName() + "报告");
        helper.setText(R.id.tv_num, item.getLikeNum() + "赞同 · " + item.getCommentNum() + "评论");
    }
}
