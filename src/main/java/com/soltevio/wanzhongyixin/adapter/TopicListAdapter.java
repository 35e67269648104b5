/*
 * Binds topic list rows with content text, a name, and a round topic icon loaded through
 * GlideEngine from the item's portrait URL.
 */
package com.soltevio.wanzhongyixin.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.FollowTopicEntity;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

/**
 * Description:话题列表
 */
public class TopicListAdapter extends BaseQuickAdapter<FollowTopicEntity, BaseViewHolder> {
    public TopicListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowTopicEntity item) {
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name, item.getName());
        // The icon is loaded into civ_head with the adapter's mContext on every bind.
        GlideEngine.createGlideEngine().loadCircleTopicIcon(mContext, item.getPortraitUrl(), helper.getView(R.id.civ_head));
    }
}
