/*
 * Binds each draft ArticleEntity into a row with its title, main content and creation date as
 * given. tv_delete is registered so its taps reach the adapter's item-child click listener rather
 * than being handled here.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;

public class DraftArticleAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {
    public DraftArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleEntity item) {
        helper.setText(R.id.tv_content, item.getMainContent())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateDate());

        helper.addOnClickListener(R.id.tv_delete);
    }
}
