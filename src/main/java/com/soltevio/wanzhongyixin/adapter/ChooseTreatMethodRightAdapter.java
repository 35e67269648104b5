/*
 * Right column of the treatment method picker: shows the method names for a medical record. Each
 * row's content is exposed as a child-click target, so the screen handles picking a method.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MedicalMethodEntity;

import java.util.List;

/**
 * description: 选择治疗方法——右侧该病历的治疗方法
 */
public class ChooseTreatMethodRightAdapter extends BaseQuickAdapter<MedicalMethodEntity, BaseViewHolder> {
    public ChooseTreatMethodRightAdapter(int layoutResId, @Nullable List<MedicalMethodEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalMethodEntity item) {
        helper.setText(R.id.tv_method_name, item.getTreatmentName());
        helper.addOnClickListener(R.id.ll_content);
    }
}
