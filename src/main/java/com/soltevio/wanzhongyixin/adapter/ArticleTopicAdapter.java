/*
 * Shows each topic of an article as its label prefixed with "#", so a label Sleep reads #Sleep. No
 * click targets are registered, so the rows are display-only.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.TopicEntity;

/**
 * description: 文章所属话题
 */
public class ArticleTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {
    public ArticleTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicEntity item) {
        helper.setText(R.id.tv_name, "#" + item.getLabel());
    }
}
