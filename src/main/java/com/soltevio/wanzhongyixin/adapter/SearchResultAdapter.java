/*
 * Binds SelectedLabel rows into a single text view, treating rows that have a label id differently
 * from rows that have none.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SelectedLabel, BaseViewHolder> {
    public SearchResultAdapter(int layoutResId, @Nullable List<SelectedLabel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedLabel item) {
        // A null or empty label id marks the row appended at the end of the results. Its label
        // goes through CommonHelper.getLastAddItem instead of being shown as it is.
        if (TextUtils.isEmpty(item.getLabelId())) {//最后追加的item
            helper.setText(R.id.tv_name, CommonHelper.getLastAddItem(item.getLabel()));
        } else {
            helper.setText(R.id.tv_name, item.getLabel());
        }
    }
}
