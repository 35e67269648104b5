/*
 * Lists the past results of one assay item, each with its date and its value plus unit. The update
 * and delete buttons are child-click targets for the screen. The static getUnit is shared with
 * AssayResultAdapter, so both lists format units the same way.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

/**
 * description: 某化验项目的历史结果
 */
public class AssayDetailAdapter extends BaseQuickAdapter<AssayResultEntity, BaseViewHolder> {
    public AssayDetailAdapter(int layoutResId, @Nullable List<AssayResultEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Puts the server's copy in place of the row and redraws it.
     */
    public void updateData(int position, AssayResultEntity entity) {
        // BaseQuickAdapter.setData(int, T) replaces the item at that position and refreshes only
        // that row.
        setData(position, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssayResultEntity item) {
        helper.setText(R.id.tv_date, TimeHelper.getYMD(item.getAssayTime()))
                .setText(R.id.tv_value, CommonHelper.notNull(item.getAssayNumber()) + " " + getUnit(item));
        helper.addOnClickListener(R.id.tv_update_btn);
        helper.addOnClickListener(R.id.iv_delete_btn);
    }

    /**
     * The unit's label, or the typed unit for "其他".
     */
    static String getUnit(AssayResultEntity item) {
        String unit = ArrayHelper.getAssayUnit(item.getAssayUnit());
        // Example: a unit that resolves to "无单位" yields an empty string, so the value renders as
        // the number followed by a trailing space.
        if ("其他".equals(unit)) {
            unit = CommonHelper.notNull(item.getAssayOtherUnit());
        } else if ("无单位".equals(unit)) {
            unit = "";
        }
        return unit;
    }
}
