/*
 * Left column of the treatment method picker: lists medical records with the disease name and date
 * and highlights whichever records are flagged selected. choose(position) moves the highlight by
 * rewriting every entity's flag. ll_content is only a child-click target, so the screen decides
 * when to call choose.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

/**
 * description: 选择治疗方法——左侧病历列表，单选
 */
public class ChooseTreatMethodLeftAdapter extends BaseQuickAdapter<MyMedicalRecordEntity, BaseViewHolder> {
    public ChooseTreatMethodLeftAdapter(int layoutResId, @Nullable List<MyMedicalRecordEntity> data) {
        super(layoutResId, data);
    }

    public void choose(int position) {
        List<MyMedicalRecordEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // A position outside the list clears every flag; for example, -1 leaves nothing
            // highlighted.
            data.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMedicalRecordEntity item) {
        helper.setText(R.id.tv_disease_name, CommonHelper.notNull(item.getDiseaseName()));
        // Records of the same disease are told apart by their date.
        helper.setText(R.id.tv_date, TimeHelper.getYMD(item.getCreateDate()))
                .setGone(R.id.tv_date, item.isFlag());
        // The background is set in both branches so a recycled row loses an old highlight.
        helper.setBackgroundRes(R.id.ll_content, item.isSelected() ? R.color.uib_item_selected_color : R.color.white);
        helper.addOnClickListener(R.id.ll_content);
    }
}
