/*
 * Binds topic essence rows with the author's nickname and round avatar, the body, the article
 * title and a line with like and comment counts but no date.
 */
package com.soltevio.wanzhongyixin.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

/**
 * Description:话题精华
 */
public class TopicEssenceAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {
    public TopicEssenceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleEntity item) {
        String url = "";
        // Reset before the null check so a recycled row does not keep the previous author's name
        // when getUser returns null. The empty URL is still handed to the image loader in that
        // case.
        helper.setText(R.id.tv_name, "");
        BaseUserInfo user = item.getUser();
        if (user != null) {
            helper.setText(R.id.tv_name, user.getNickName());
            url = user.getPortraitUrl();
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, url, helper.getView(R.id.civ_head));
        // For 10 likes and 2 comments the counts line reads "10赞同 · 2评论".
        helper.setText(R.id.tv_content, item.getMainContent())
                .setText(R.id.tv_article_title, item.getTitle())
                .setText(R.id.tv_nums, item.getLikeNum() + "赞同" + " · " + item.getCommentNum() + "评论");
    }
}
