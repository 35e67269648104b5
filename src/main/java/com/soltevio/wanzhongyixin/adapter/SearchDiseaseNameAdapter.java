/*
 * Binds DiseaseNameEntity search results into tv_disease_name. The disease name, plus the common
 * name in parentheses when one exists, is formatted by getSearchKeywordItem with the stored
 * keyword.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DiseaseNameEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchDiseaseNameAdapter extends BaseQuickAdapter<DiseaseNameEntity, BaseViewHolder> {
    /**
     * Starts empty. setKeyword only stores the value, so rows already shown keep the old keyword
     * until they are rebound.
     */
    private String keyword = "";

    public SearchDiseaseNameAdapter(int layoutResId, @Nullable List<DiseaseNameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseNameEntity item) {
        String showName = item.getDiseaseName();
        // The parenthesised part is added only when the common name is non-empty; for example, "A"
        // and "B" give "A(B)".
        if (CommonHelper.notNull(item.getCommonName()).length() > 0) {
            showName += "(" + CommonHelper.notNull(item.getCommonName()) + ")";
        }
        helper.setText(R.id.tv_disease_name, CommonHelper.getSearchKeywordItem(showName, keyword));
    }

    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }
}
