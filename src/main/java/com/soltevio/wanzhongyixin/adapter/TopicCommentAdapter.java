/*
 * Binds topic comment rows: the author's nickname and round avatar, the body, the article title,
 * and a line with the like count, comment count and modify date.
 */
package com.soltevio.wanzhongyixin.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

/**
 * Description:话题评论
 */
public class TopicCommentAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {
    public TopicCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleEntity item) {
        String url = "";
        // Clearing the name first stops a recycled row from showing the previous author when this
        // item has no user. The avatar URL then stays empty and is still passed to the loader.
        helper.setText(R.id.tv_name, "");
        BaseUserInfo user = item.getUser();
        if (user != null) {
            helper.setText(R.id.tv_name, user.getNickName());
            url = user.getPortraitUrl();
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, url, helper.getView(R.id.civ_head));
        // The date goes through CommonHelper.notNull, while the counts are joined directly. For
        // example, 3 likes and 5 comments give "3赞同 · 5评论 · " followed by the date.
        helper.setText(R.id.tv_content, item.getMainContent())
                .setText(R.id.tv_article_title, item.getTitle())
                .setText(R.id.tv_nums, item.getLikeNum() + "赞同" + " · " + item.getCommentNum() + "评论 · " + CommonHelper.notNull(item.getModifyDate()));

    }
}
