/*
 * MultiType binder for a recommended-article card showing the title, an excerpt, like and comment
 * counts, and the author's name, follower count and round avatar. A tap on the card starts
 * ArticleDetailActivity with the article id and, when the article has a user, that user's id as
 * extras. The context given at construction is used both to load the avatar and to start the
 * activity.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class RecommendArticleVH extends ItemViewBinder<ArticleEntity, RecommendArticleVH.ViewHolder> {
    /**
     * Kept for the binder's lifetime and used both for Glide loads and for starting the detail
     * activity.
     */
    private Context context;

    public RecommendArticleVH(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_community_recommend_article, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, final ArticleEntity articleEntity) {
        viewHolder.tvTitle.setText(articleEntity.getTitle());
        viewHolder.tvContent.setText(articleEntity.getMainContent());
        // 5 likes and 2 comments read "5赞同 · 2评论".
        viewHolder.tvNum.setText(articleEntity.getLikeNum() + "赞同 · " + articleEntity.getCommentNum() + "评论");
        BaseUserInfo user = articleEntity.getUser();
        if (user != null) {
            viewHolder.tvName.setText(CommonHelper.notNull(user.getNickName()));
            // The follower text comes from getActionNum, so 8 gives "有8人关注他".
            viewHolder.tvFollowNum.setText("有" + user.getActionNum() + "人关注他");
            GlideEngine.createGlideEngine().loadCircleHeadIcon(context, user.getPortraitUrl(), viewHolder.headCiv);
        } else {
            viewHolder.tvName.setText("");
            viewHolder.tvFollowNum.setText("有0人关注他");
            GlideEngine.createGlideEngine().loadCircleHeadIcon(context, "", viewHolder.headCiv);
        }
        // The entity is captured here but read at click time, so the user check and the ids use
        // whatever the object holds when the card is tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // user_id is added only when a user is present, so the detail screen may receive
                // article_id alone.
                if (articleEntity.getUser() != null) {
                    intent.putExtra("user_id", articleEntity.getUser().getUserId());
                }
                intent.putExtra("article_id", articleEntity.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the six views, looked up once when the holder is created, so binding does no further
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvFollowNum;
        private TextView tvNum;

        private CircleImageView headCiv;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvFollowNum = itemView.findViewById(R.id.tv_follow_num);
            tvNum = itemView.findViewById(R.id.tv_nums);
            headCiv = itemView.findViewById(R.id.iv_head);
        }
    }
}
