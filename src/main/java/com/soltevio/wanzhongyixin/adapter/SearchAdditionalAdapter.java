/*
 * Binds AdditionalEntity search results into tv_name, passing each infoAdd text through a
 * CommonHelper formatter chosen by whether the item has an id.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AdditionalEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchAdditionalAdapter extends BaseQuickAdapter<AdditionalEntity, BaseViewHolder> {
    /**
     * Starts empty. setKeyword only stores the new value and does not rebind, so rows already on
     * screen keep their old text until they are bound again.
     */
    private String keyword = "";
    public SearchAdditionalAdapter(int layoutResId,@Nullable List<AdditionalEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdditionalEntity item) {
        // TextUtils.isEmpty treats a null id and "" alike; such items go through getLastAddItem,
        // which is not given the keyword.
        if (TextUtils.isEmpty(item.getId())) {
            helper.setText(R.id.tv_name, CommonHelper.getLastAddItem(item.getInfoAdd()));
        } else {
            helper.setText(R.id.tv_name, CommonHelper.getSearchKeywordItem(item.getInfoAdd(), keyword));
        }
    }

    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }
}
