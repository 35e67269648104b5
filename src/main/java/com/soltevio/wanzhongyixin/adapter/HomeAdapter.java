/*
 * Binds feed posts to list rows: content text, mood icon and label, display time, author avatar
 * and name, a picture grid, a likes strip and a comment list. Clicks on the operate button, avatar
 * and name are registered as child clicks and reach the caller through the base adapter's
 * child-click listener. Comment taps go to the OnCommentClickListener, and taps on users open
 * PersonalCenterActivity with a "user_id" extra. addCommentEntity, zan and cancelZan change the
 * in-memory post found by getDataIndex, then rebind only that row.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.UpUser;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.widget.CommentsView;
import com.soltevio.wanzhongyixin.widget.LikesView;
import com.soltevio.wanzhongyixin.widget.MyNineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {

    /**
     * Used to load mood drawables and avatars, and to start PersonalCenterActivity from click
     * listeners, so it must be able to start activities.
     */
    private Context context;

    public HomeAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicEntity item) {
        // The name is cleared first because rows are recycled: a post with no user would otherwise
        // keep the previous post's name. The mood is used as an index into moodsText and moods, so
        // it must be 0 to 4.
        helper.setText(R.id.tv_content, CommonHelper.notNull(item.getSfcContent()))
                .setText(R.id.tv_name, "")
                .setText(R.id.tv_mood_text, moodsText[item.getMood()])
                .setText(R.id.tv_time, TimeHelper.getShowTime(item.getCreateDate()));
        helper.setImageDrawable(R.id.iv_mood, ContextCompat.getDrawable(context, moods[item.getMood()]));
        // These ids are not handled here; they are delivered through the base adapter's
        // child-click callback with the row position.
        helper.addOnClickListener(R.id.iv_operate);
        helper.addOnClickListener(R.id.civ_head);
        helper.addOnClickListener(R.id.tv_name);
        BaseUserInfo userInfo = item.getUser();
        // Stays empty when the post has no user, and is still passed to the circle loader so the
        // recycled avatar is replaced.
        String pic = "";
        if (userInfo != null) {
            pic = userInfo.getPortraitUrl();
            helper.setText(R.id.tv_name, userInfo.getNickName());

        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(context, pic, helper.getView(R.id.civ_head));
        MyNineGridLayout recyclerView = helper.getView(R.id.item_nine_grid_layout);
        // Both branches set the visibility because a recycled row may still show an earlier post's
        // grid; a null or empty picture list hides it.
        if (item.getPicUrls() != null && item.getPicUrls().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setUrlList(item.getPicUrls());
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // haveUp and haveComment together decide whether the divider between likes and comments is
        // shown below.
        boolean haveUp = false;
        List<UpUser> ups = item.getUps();
        if (ups != null && ups.size() > 0) {
            LikesView likesView = helper.getView(R.id.like_view);
            haveUp = true;
            likesView.setVisibility(View.VISIBLE);
            likesView.setList(ups);
            // The listener is replaced on every bind, so taps always refer to this post's likes;
            // the liker is identified by createBy.
            likesView.setOnItemClickListener(new LikesView.onItemClickListener() {
                @Override
                public void onItemClick(UpUser bean) {
                    Intent intent1=new Intent(context,PersonalCenterActivity.class);
                    intent1.putExtra("user_id",bean.getCreateBy());
                    context.startActivity(intent1);
                }
            });
        } else {
            helper.getView(R.id.like_view).setVisibility(View.GONE);
        }
        boolean haveComment = false;
        List<CommentEntity> commentList = item.getComment();
        if (commentList != null && commentList.size() > 0) {
            haveComment = true;
            CommentsView commentsView = helper.getView(R.id.comment_view);
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setList(item.getComment());
            // The comment tap forwards the post id, the tapped comment and the child view at that
            // position, so the caller has the tapped row's view; nothing happens if no listener is
            // set.
            commentsView.setOnItemClickListener(new CommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int position, CommentEntity bean) {
                    if (onCommentClickListener != null) {
                        onCommentClickListener.onCommentClick(item.getId(), bean, commentsView.getChildAt(position));
                    }
                }

                @Override
                public void onUserClick(BaseUserInfo bean) {
                    Intent intent1=new Intent(context,PersonalCenterActivity.class);
                    intent1.putExtra("user_id",bean.getUserId());
                    context.startActivity(intent1);
                }
            });
        } else {
            helper.getView(R.id.comment_view).setVisibility(View.GONE);
        }
        // The divider is shown only when both sections are visible; for example, likes with no
        // comments hides it.
        if (haveComment && haveUp) {
            helper.getView(R.id.like_view_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.like_view_line).setVisibility(View.GONE);
        }

    }

    private SpannableString getContent(int mood, String sfcContent) {
        Drawable drawable = mContext.getResources().getDrawable(moods[mood]);
        drawable.setBounds(0, 0, ConvertUtils.dp2px(18), ConvertUtils.dp2px(18));
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
        SpannableString spanString = new SpannableString(" " + sfcContent);
        spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Both arrays are ordered by mood value 0 to 4 and must stay the same length and order.
     */
    private int[] moods = {R.drawable.ic_mood_very_good_sel, R.drawable.ic_mood_good_sel, R.drawable.ic_mood_normal_sel, R.drawable.ic_mood_bad_sel, R.drawable.ic_mood_very_bad_sel};
    private String[] moodsText = {"心情非常好", "心情很好", "心情一般", "心情不好", "心情很不好"};

    public interface OnCommentClickListener {
        void onCommentClick(String id, CommentEntity bean, View view);
    }

    private OnCommentClickListener onCommentClickListener;

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    /**
     * An unknown post id is ignored. The comment is stamped with the current user, and the comment
     * list is created if the post has none. The header count is added because adapter positions
     * include header rows, so data index 2 with one header refreshes position 3.
     */
    public void addCommentEntity(String id, CommentEntity data) {
        int index = getDataIndex(id);
        if (index != -1) {
            data.setUserInfo(CommonHelper.getMe());
            if (mData.get(index).getComment() == null) {
                mData.get(index).setComment(new ArrayList<CommentEntity>());
            }
            mData.get(index).getComment().add(data);
            notifyItemChanged(getHeaderLayoutCount() + index);
        }
    }

    /**
     * Finds the post by its circle id and appends a like built from the like's creator and the
     * stored user name. No duplicate check is made, so calling this twice adds two entries.
     */
    public void zan(ZanEntity data) {
        int index = getDataIndex(data.getCircleId());
        if (index != -1) {
            UpUser upUser = new UpUser();
            upUser.setCreateBy(data.getCreateBy());
            upUser.setCreateUser(SPDataManager.getUserName());
            if (mData.get(index).getUps() == null) {
                mData.get(index).setUps(new ArrayList<UpUser>());
            }
            mData.get(index).getUps().add(upUser);
            notifyItemChanged(getHeaderLayoutCount() + index);
        }
    }

    /**
     * Removes only the first like whose creator equals the stored user id. The row is refreshed
     * even when no like matched or the list was null.
     */
    public void cancelZan(String id) {
        int index = getDataIndex(id);
        if (index != -1) {

            List<UpUser> userList = mData.get(index).getUps();
            if (userList != null) {
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).getCreateBy().equals(SPDataManager.getUserID())) {
                        userList.remove(i);
                        mData.get(index).setUps(userList);
                        break;
                    }
                }
            }
            notifyItemChanged(getHeaderLayoutCount() + index);
        }
    }

    /**
     * Linear search that returns the first post whose id equals the argument, or -1 when none
     * does; callers treat -1 as nothing to update.
     */
    private int getDataIndex(String id) {
        int index = -1;
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).getId().equals(id)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
