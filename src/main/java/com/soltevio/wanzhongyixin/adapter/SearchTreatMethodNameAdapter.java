/*
 * Binds treatment-method name search results. Entries that have an id are formatted with the
 * current keyword, and an entry without an id gets the appended-item formatting from CommonHelper.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.TreatMethodNameEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchTreatMethodNameAdapter extends BaseQuickAdapter<TreatMethodNameEntity, BaseViewHolder> {
    private String keyword = "";

    public SearchTreatMethodNameAdapter(int layoutResId, @Nullable List<TreatMethodNameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreatMethodNameEntity item) {
        // A null or empty id is what separates the appended entry from real search hits; the
        // keyword is not used for it.
        if (TextUtils.isEmpty(item.getId())) {
            helper.setText(R.id.tv_name, CommonHelper.getLastAddItem(item.getTreatmentName()));
        } else {
            helper.setText(R.id.tv_name, CommonHelper.getSearchKeywordItem(item.getTreatmentName(), keyword));
        }

    }

    /**
     * Only stores the keyword; rows already on screen keep their old text until the adapter
     * rebinds them.
     */
    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }
}
