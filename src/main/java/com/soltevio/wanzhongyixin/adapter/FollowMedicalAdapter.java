/*
 * Shows one disease name per row and registers the delete icon for item-child clicks. Removal is
 * left to whatever listener is set on the adapter.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;

public class FollowMedicalAdapter extends BaseQuickAdapter<FollowMedicalEntity, BaseViewHolder> {
    public FollowMedicalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowMedicalEntity item) {
        helper.setText(R.id.tv_name, item.getDiseaseName());
        helper.addOnClickListener(R.id.iv_delete);
    }
}
