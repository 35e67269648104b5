/*
 * Shows one row per assay item with its name and latest result. A row without a number shows
 * "暂无结果" and a blank date. Taps on the add button or on the name are reported to the screen as
 * child clicks, with unit text taken from AssayDetailAdapter.getUnit.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

/**
 * description: 化验项目列表，每行显示最新的结果
 */
public class AssayResultAdapter extends BaseQuickAdapter<AssayResultEntity, BaseViewHolder> {
    public AssayResultAdapter(int layoutResId, @Nullable List<AssayResultEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssayResultEntity item) {
        helper.setText(R.id.tv_name, CommonHelper.notNull(item.getAssayName()));
        if (CommonHelper.isNotEmpty(item.getAssayNumber())) {
            helper.setText(R.id.tv_value, item.getAssayNumber() + " " + AssayDetailAdapter.getUnit(item))
                    .setText(R.id.tv_date, TimeHelper.getYMD(item.getAssayTime()));
        } else {
            // The date is blanked in this branch too, because a recycled row would otherwise keep
            // the previous item's date.
            helper.setText(R.id.tv_value, "暂无结果")
                    .setText(R.id.tv_date, "");
        }
        helper.addOnClickListener(R.id.tv_add_btn);
        helper.addOnClickListener(R.id.tv_name);
    }
}
