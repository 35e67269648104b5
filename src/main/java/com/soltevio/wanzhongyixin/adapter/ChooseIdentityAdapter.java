/*
 * Shows identity options with a title, a description and a check box drawn from each entity's
 * checked flag. The adapter only reflects that flag. Keeping a single choice is up to the caller,
 * which must clear the other flags and refresh.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ChooseIdentityEntity;

import java.util.List;

/**
 * description: 身份选择，单选
 */
public class ChooseIdentityAdapter extends BaseQuickAdapter<ChooseIdentityEntity, BaseViewHolder> {
    public ChooseIdentityAdapter(int layoutResId, @Nullable List<ChooseIdentityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseIdentityEntity item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_desc, item.getDescription());
        CheckBox checkBox = helper.getView(R.id.cb_checked);
        checkBox.setChecked(item.isChecked());
        // The row view is selected as well, so its state-dependent background follows the same
        // flag.
        helper.itemView.setSelected(item.isChecked());
    }
}
