/*
 * Renders a user's circle posts with their mood icon and label, content, time, nine-grid pictures,
 * likes and comments. It also edits the backing list in place when likes and comments are added or
 * removed. convert works out "liked by me" by matching each UpUser's createBy against the stored
 * user ID, and getItemIsZan repeats that check for a given data index. addCommentEntity, zan and
 * cancelZan find the post by ID through getDataIndex, change its lists in mData, then refresh that
 * row shifted by the header count. Comment taps go out with the post ID through an optional
 * OnCommentClickListener. Taps on a liker or commenter open PersonalCenterActivity with a user_id
 * extra.
 */
package com.soltevio.wanzhongyixin.adapter;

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

public class PersonalCircleAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {
    private OnCommentClickListener onCommentClickListener;

    /**
     * moods and moodsText are parallel arrays indexed by getMood(), so a mood must be 0 to 4. Any
     * other value throws ArrayIndexOutOfBoundsException during binding.
     */
    private int[] moods = new int[]{R.drawable.ic_mood_very_good_sel,R.drawable.ic_mood_good_sel,R.drawable.ic_mood_normal_sel,R.drawable.ic_mood_bad_sel,R.drawable.ic_mood_very_bad_sel};
    private String[] moodsText = new String[]{"心情非常好","心情很好","心情一般","心情不好","心情很不好"};

    /**
     * Receives the post ID, the tapped comment, and CommentsView's child view at the tapped
     * position.
     */
    public interface OnCommentClickListener{
        void onCommentClick(String id,CommentEntity entity, View viewById);
    }

    public PersonalCircleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicEntity item) {
        // tv_name is cleared so a recycled row shows no stale name when the post has no user.
        helper.setText(R.id.tv_content, CommonHelper.notNull(item.getSfcContent()))
                .setText(R.id.tv_name, "")
                .setText(R.id.tv_name, "")
                .setText(R.id.tv_mood_text, moodsText[item.getMood()])
                .setText(R.id.tv_time, TimeHelper.getShowTime(item.getCreateDate()));
        helper.setImageDrawable(R.id.iv_mood,ContextCompat.getDrawable(mContext,moods[item.getMood()]));


// 假设此人还没给我点赞，那么赞是个灰色大拇指，已点赞，则是蓝色
        boolean isZan = false;

        // 首先判断点赞不是空
        List<UpUser> ups = item.getUps();
        if (ups != null && ups.size() > 0) {
            String meId = SPDataManager.getUserID();
            // 循环遍历点赞的人
            for (UpUser upUser : ups) {
                // 如果点赞的人里面有跟我一样的ID，则认为我点赞了
                if (upUser.getCreateBy().equals(meId)) {
                    isZan = true;
                    break;
                }
            }
            // 同时数量加上
            helper.setText(R.id.tv_zan, String.valueOf(ups.size()));
        }else {
            // A null or empty ups list shows 0, and isZan stays false, so the thumb is gray.
            helper.setText(R.id.tv_zan, String.valueOf(0));
        }

        if (isZan) {
            helper.setImageDrawable(R.id.iv_zan,ContextCompat.getDrawable(mContext,R.drawable.ic_zan_blue));

        }else{
            helper.setImageDrawable(R.id.iv_zan,ContextCompat.getDrawable(mContext,R.drawable.ic_zan_gray));
        }

        // These taps are reported through BaseQuickAdapter's item-child click callback rather than
        // handled here.
        helper.addOnClickListener(R.id.iv_operate, R.id.civ_head,R.id.tv_name);

        // 请求图片
        String pic = "";
        BaseUserInfo userInfo = item.getUser();
        if (userInfo != null) {
            pic = userInfo.getPortraitUrl();
            helper.setText(R.id.tv_name, userInfo.getNickName());
        }
        // The avatar loader runs on every bind, with an empty URL when the post has no user.
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, pic, helper.getView(R.id.civ_head));

        MyNineGridLayout recyclerView = helper.getView(R.id.item_nine_grid_layout);

        // 图片列表不为空时才设置九宫格
        if(item.getPicUrls()!=null&&item.getPicUrls().size()>0){
            // Visibility is set in both branches because a recycled row may carry the other state.
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setUrlList(item.getPicUrls());
        }else{
            recyclerView.setVisibility(View.GONE);
        }

        // 先判断是否需要显示点赞和回复、中间这条线是否需要显示
        // 点赞人是否是空
        boolean haveUp;
        // haveUp and haveComment together decide whether the divider between likes and comments is
        // shown.
        if (ups != null && ups.size() > 0) {
            haveUp = true;

            LikesView likesView = helper.getView(R.id.like_view);
            likesView.setVisibility(View.VISIBLE);
            likesView.setList(ups);
            likesView.setOnItemClickListener(new LikesView.onItemClickListener() {
                @Override
                public void onItemClick(UpUser bean) {
                    // Opens the liker's personal center, using the liker's createBy as user_id.
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("user_id",bean.getCreateBy());
                    mContext.startActivity(intent);
                }
            });
        }else{
            helper.getView(R.id.like_view).setVisibility(View.GONE);
            haveUp = false;
        }

        // 评论列表是不是空
        List<CommentEntity> commentList = item.getComment();
        boolean haveComment;
        if (commentList != null && commentList.size() > 0) {
            haveComment = true;
            // 对Comment的操作要稍微麻烦一点
            final CommentsView commentsView = helper.getView(R.id.comment_view);
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setList(item.getComment());
            // item is the final parameter captured by this callback, so a comment tap reports this
            // post's ID even though the view is shared across positions.
            commentsView.setOnItemClickListener(new CommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int position, CommentEntity bean) {
                    // With no listener registered, taps on a comment body do nothing.
                    if(onCommentClickListener !=null){
                        onCommentClickListener.onCommentClick(item.getId(),bean,commentsView.getChildAt(position));
                    }
                }

                @Override
                public void onUserClick(BaseUserInfo bean) {
                    // A tap on a commenter's name opens their personal center by userId.
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("user_id",bean.getUserId());
                    mContext.startActivity(intent);
                }
            });
        }else{
            helper.getView(R.id.comment_view).setVisibility(View.GONE);
            haveComment=false;
        }

        // 判断点赞和评论区同时存在时，这根线是需要显示的
        if (haveComment && haveUp) {
            // The divider appears only when both likes and comments are present; otherwise it is
            // hidden.
            helper.getView(R.id.like_view_line).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.like_view_line).setVisibility(View.GONE);
        }
        // The like area and comment icon also go to the item-child callback. getItemIsZan tells
        // the receiver whether the tap should like or unlike.
        helper.addOnClickListener(R.id.ll_zan, R.id.iv_comment);
    }

    /**
     * Draws the mood drawable at 18dp square over the first character of sfcContent. The content
     * must therefore be at least one character long, or setSpan throws.
     */
    private SpannableString getContent(int mood, String sfcContent) {
        Drawable drawable = mContext.getResources().getDrawable(moods[mood]);
        drawable.setBounds(0, 0,ConvertUtils.dp2px(18),ConvertUtils.dp2px(18));
        // 2: 图片垂直居中对齐
        ImageSpan imageSpan = new ImageSpan(drawable, 2);
        SpannableString spanString = new SpannableString(sfcContent);
        spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * May be set to null, which turns comment-tap forwarding off.
     */
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    // 添加评论
    public void addCommentEntity(String id, CommentEntity data) {
        // An unknown post ID leaves everything unchanged.
        int index = getDataIndex(id);
        if (index!=-1){
            // The new comment is stamped with the current user so it renders with my name before
            // any reload.
            data.setUserInfo(CommonHelper.getMe());
            if (mData.get(index).getComment() == null) {
                mData.get(index).setComment(new ArrayList<CommentEntity>());
            }
            mData.get(index).getComment().add(data);
            // The adapter position adds the header count to the data index. For example, one
            // header and data index 2 gives notifyItemChanged(3).
            notifyItemChanged(getHeaderLayoutCount()+index);
        }
    }

    // 添加点赞
    public void zan(ZanEntity data){
        // The post is found by circleId. The new UpUser carries createBy from the response and
        // createUser from the stored user name.
        int index = getDataIndex(data.getCircleId());
        if(index!=-1){
            UpUser upUser = new UpUser();
            upUser.setCreateBy(data.getCreateBy());
            upUser.setCreateUser(SPDataManager.getUserName());
            if (mData.get(index).getUps() == null) {
                mData.get(index).setUps(new ArrayList<UpUser>());
            }
            // Nothing checks for an existing entry, so calling this twice for the same user adds
            // two likes and raises the count by two.
            mData.get(index).getUps().add(upUser);
            notifyItemChanged(getHeaderLayoutCount()+index);
        }
    }

    // 取消点赞
    public void cancelZan(String id){
        // Only the first UpUser whose createBy matches the stored user ID is removed. The row is
        // refreshed even when no match was found.
        int index = getDataIndex(id);
        if(index!=-1){
            List<UpUser> userList = mData.get(index).getUps();
            if (userList != null) {
                for (int i =0;i<userList.size();i++) {
                    if (userList.get(i).getCreateBy().equals(SPDataManager.getUserID())) {
                        // Breaking right after remove means the loop never visits the indices that
                        // shifted down.
                        userList.remove(i);
                        mData.get(index).setUps(userList);
                        break;
                    }
                }
            }

            notifyItemChanged(getHeaderLayoutCount()+index);
        }
    }


    // 根据ID查找，得到角标
    private int getDataIndex(String id) {
        // This is a linear search by post ID. It returns -1 when the ID is absent, and the
        // earliest match when IDs repeat.
        int index=-1;
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if(mData.get(i).getId().equals(id)){
                index = i;
                break;
            }
        }
        return index;
    }

    // 根据{@param position},判断当前消息是否点过赞
    public boolean getItemIsZan(int position) {
        // position is an index into mData, not an adapter position, so callers with headers must
        // subtract getHeaderLayoutCount() first.
        DynamicEntity entity = mData.get(position);
        if (entity != null) {
            List<UpUser> ups = entity.getUps();
            if (ups != null && ups.size() > 0) {
                String meId = SPDataManager.getUserID();
                for (UpUser upUser :
                        ups) {
                    if (upUser.getCreateBy().equals(meId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
