/*
 * Binds symptom search results into one text view. Entries with an id are shown with the search
 * keyword passed along. An entry without an id, the manually entered one, gets the appended-item
 * formatting instead.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchSymptomAdapter extends BaseQuickAdapter<SymptomEntity, BaseViewHolder> {
    /**
     * Empty by default, so binding before setKeyword still supplies a non-null keyword. Set it
     * before refreshing so rows pick up the new value.
     */
    private String keyword = "";

    public SearchSymptomAdapter(int layoutResId, @Nullable List<SymptomEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymptomEntity item) {
        if (TextUtils.isEmpty(item.getId())) {//追加手动输入的
            helper.setText(R.id.tv_name, CommonHelper.getLastAddItem(item.getSymptomName()));
        } else {
            helper.setText(R.id.tv_name, CommonHelper.getSearchKeywordItem(item.getSymptomName(), keyword));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
