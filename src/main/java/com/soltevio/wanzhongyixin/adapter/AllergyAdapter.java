/*
 * Binds each allergy entry's allergen name to its row and registers the delete icon as a
 * child-click target. The screen's child-click listener, not this adapter, removes the entry.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;

/**
 * description: 过敏源展示列表
 */
public class AllergyAdapter extends BaseQuickAdapter<AllergyEntity, BaseViewHolder> {
    public AllergyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllergyEntity item) {
        helper.setText(R.id.tv_name, item.getAllergenName());
        helper.addOnClickListener(R.id.iv_delete);
    }
}
