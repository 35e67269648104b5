/*
 * Binds a mixed list of SelectedLabel rows, choosing one of three layouts by each item's type: 1
 * for a header, 0 for a normal entry and 2 for a footer. Normal rows show their label together
 * with the current keyword through CommonHelper, and normal and footer rows register their text
 * view for child clicks. Call setKeyword before refreshing so that rebound rows use the new
 * keyword.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchMultiResultAdapter extends BaseMultiItemQuickAdapter<SelectedLabel, BaseViewHolder> {
    /**
     * Starts empty rather than null, so rows bound before setKeyword still pass a non-null
     * keyword.
     */
    private String keyword = "";

    public SearchMultiResultAdapter(@Nullable List<SelectedLabel> data) {
        super(data);
        addItemType(1, R.layout.item_search_result_multi_header);
        addItemType(0, R.layout.item_search_result_multi_normal);
        addItemType(2, R.layout.item_search_result_multi_footer);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedLabel item) {
        // An item type other than 0, 1 or 2 matches no case, and the recycled view's text is left
        // as it was.
        switch (item.getItemType()) {
            case 1://头部
                helper.setText(R.id.tv_header_name, item.getLabel());
                break;
            case 0://内容

                helper.setText(R.id.tv_normal_name, CommonHelper.getSearchKeywordItem(item.getLabel(), keyword));
                helper.addOnClickListener(R.id.tv_normal_name);
                break;
            case 2:
                helper.setText(R.id.tv_footer_name, CommonHelper.getLastAddItem(item.getLabel()));
                helper.addOnClickListener(R.id.tv_footer_name);
                break;
        }
    }
}
