/*
 * Binds HospitalEntity search results, setting tv_name to the hospital name formatted by
 * getSearchKeywordItem with the keyword currently stored.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.HospitalEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class SearchHospitalAdapter extends BaseQuickAdapter<HospitalEntity, BaseViewHolder> {

    /**
     * Starts empty and is read on every bind. setKeyword does not trigger a rebind, so a new
     * keyword applies only to rows bound afterwards.
     */
    private String keyword = "";
    public SearchHospitalAdapter(int layoutResId,@Nullable List<HospitalEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalEntity item) {
        helper.setText(R.id.tv_name, CommonHelper.getSearchKeywordItem(item.getHospitalName(), keyword));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
