/*
 * Binds each ArticleEntity into a list row. The row shows the title and main content, plus one
 * line joining the like count, the comment count and the relative creation time from TimeHelper.
 * The author's nickname and round avatar come from the embedded user when there is one.
 */
package com.soltevio.wanzhongyixin.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

public class PersonalArticleAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {
    public PersonalArticleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticleEntity item) {
        // The name is blanked first because rows are recycled. It is refilled only when the
        // article has a user, so a user-less article never shows a previous row's name.
        helper.setText(R.id.tv_name, "")
                .setText(R.id.tv_content, item.getMainContent())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_nums,item.getLikeNum()+"赞同 · "+item.getCommentNum()+"评论 ·"+ TimeHelper.getShowTimeBefore(item.getCreateDate()));

        // pic stays empty when there is no user. loadCircleHeadIcon is still called on every bind,
        // so the avatar view is always reloaded.
        String pic = "";
        BaseUserInfo userInfo = item.getUser();
        if (userInfo != null) {
            pic = userInfo.getPortraitUrl();
            helper.setText(R.id.tv_name, userInfo.getNickName());
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, pic, helper.getView(R.id.civ_head));

    }


}
