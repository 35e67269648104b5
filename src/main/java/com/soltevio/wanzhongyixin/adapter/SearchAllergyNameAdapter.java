/*
 * Binds AllergyItem search results into tv_name, formatting each allergen name through
 * CommonHelper according to whether the item has an id.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AllergyItem;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

public class SearchAllergyNameAdapter extends BaseQuickAdapter<AllergyItem, BaseViewHolder> {
    /**
     * Read at bind time; setKeyword does not refresh rows that are already bound.
     */
    private String keyword = "";
    public SearchAllergyNameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllergyItem item) {
        // Items with a null or empty id use getLastAddItem; the others use getSearchKeywordItem
        // with the current keyword.
        if (TextUtils.isEmpty(item.getId())) {
            helper.setText(R.id.tv_name, CommonHelper.getLastAddItem(item.getAllergenName()));
        } else {
            helper.setText(R.id.tv_name, CommonHelper.getSearchKeywordItem(item.getAllergenName(), keyword));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
