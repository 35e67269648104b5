/*
 * Binds each family-history record into a row. ArrayHelper turns the relation code and the cure
 * flag into display text, and the disease name is shown as is. The delete icon is registered so
 * its taps go to the item-child click listener.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;

/**
 * description: 家庭病史展示列表
 */
public class FamilyHistoryDiseaseAdapter extends BaseQuickAdapter<FamilyHistoryDiseaseEntity, BaseViewHolder> {
    public FamilyHistoryDiseaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyHistoryDiseaseEntity item) {
        helper.setText(R.id.tv_family_name, ArrayHelper.getFamily(item.getFamilyRelation()));
        helper.setText(R.id.tv_family_disease, item.getDiseaseName());
        helper.setText(R.id.tv_is_cure, ArrayHelper.getIsCure(item.getIsCure()));
        helper.addOnClickListener(R.id.iv_delete);
    }

}
