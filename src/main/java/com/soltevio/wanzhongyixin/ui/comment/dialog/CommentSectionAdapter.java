/*
 * Binds a sectioned list of comments. Each content row shows one top-level comment with its
 * avatar, name, text, time and like state, and hosts a nested list of its replies drawn by
 * RecyclerSubCommentAdapter; header rows show only the section title. Clicks on a reply either
 * open PersonalCenterActivity for the clicked user or go to a SubClickListener, tagged with both
 * the parent row position and the reply index. Once the caller has applied a like, unlike or
 * reply, it calls zanSuccess, cancelZanSuccess or replySuccess. These change the CommentEntity in
 * the backing list and then refresh only the affected row, using the "123" payload so that only
 * the like views are rebound.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentSectionAdapter extends BaseSectionQuickAdapter<CommentSection, BaseViewHolder> {
    /**
     * Optional; while it is null, taps on a reply's content or like area do nothing.
     */
    private SubClickListener subClickListener;

    /**
     * layoutResId inflates comment rows and sectionHeadResId inflates header rows.
     */
    public CommentSectionAdapter(int layoutResId, int sectionHeadResId, List<CommentSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentSection item) {
        // For content rows, item.t holds the comment; header rows are bound in convertHead
        // instead.
        final CommentEntity entity = item.t;
        // The name is cleared first because the holder may be recycled from another comment, and
        // it stays empty when the comment has no user info.
        helper.setText(R.id.tv_content, entity.getContent()).
                setText(R.id.tv_name, "").
                setText(R.id.tv_zan, entity.getUpNum() + "").
                setText(R.id.tv_zan, entity.getUpNum() + "").
                setText(R.id.tv_time,
                        TimeHelper.getShowTime(entity.getCreateDate()));
        updateZan(helper.getView(R.id.tv_zan), helper.getView(R.id.iv_zan), entity.isHasSetGood());
        // A long press copies the content, passed through CommonHelper.notNull, to the clipboard
        // and shows a short toast; returning false leaves the long press unconsumed.
        helper.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", CommonHelper.notNull(entity.getContent()));
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
                return false;
            }
        });
        // This empty default means the avatar loader still runs when user info is missing, so a
        // recycled holder does not keep another user's avatar.
        String picHead = "";
        BaseUserInfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            picHead = userInfo.getPortraitUrl();
            helper.setText(R.id.tv_name, userInfo.getNickName());
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, picHead, helper.getView(R.id.civ_header));
        // Clicks on these four views are not handled here; they reach whatever
        // OnItemChildClickListener the owner sets on this adapter.
        helper.addOnClickListener(R.id.civ_header, R.id.tv_name, R.id.ll_zan, R.id.ll_content);

        // A fresh layout manager and sub-adapter are built on every bind, so the nested list and
        // its click listener always belong to this row's holder and comment.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerSubCommentAdapter subCommentAdapter = new RecyclerSubCommentAdapter(mContext, R.layout.item_comment_reply);
        recyclerView.setAdapter(subCommentAdapter);
        // Nested scrolling is disabled so the reply list scrolls with the outer list and not on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        subCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is the tapped reply, which shadows the parent comment's entity inside the
                // listener.
                CommentEntity entity = (CommentEntity) adapter.getItem(position);
                // The avatar or name opens the reply author's personal center, but only when a
                // non-empty user id exists; otherwise a toast is shown.
                if (view.getId() == R.id.civ_header || view.getId() == R.id.tv_name) {
                    BaseUserInfo createUser = entity.getUserInfo();
                    if (createUser != null && CommonHelper.isNotEmpty(createUser.getUserId())) {
                        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                        intent.putExtra("user_id", createUser.getUserId());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort("没有获取到用户信息");
                    }
                } else if (view.getId() == R.id.ll_content) {
                    if (subClickListener != null) {
                        // getLayoutPosition is read at click time, so it gives the parent row's
                        // current position; the caller later passes this pair back to zanSuccess
                        // or cancelZanSuccess(pPos, position, id).
                        subClickListener.onReplay(helper.getLayoutPosition(), position, entity);
                    }
                } else if (view.getId() == R.id.ll_zan) {
                    if (subClickListener != null) {
                        subClickListener.onZan(helper.getLayoutPosition(), position, entity);
                    }
                } else if (view.getId() == R.id.tv_name2) {
                    BaseUserInfo replyToUser = entity.getToUser();
                    if (replyToUser != null && CommonHelper.isNotEmpty(replyToUser.getUserId())) {
                        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                        intent.putExtra("user_id", replyToUser.getUserId());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort("没有获取到用户信息");
                    }
                }
            }
        });

        subCommentAdapter.setNewData(entity.getReplies());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With the "123" payload, only the like count and icon are rebound and the avatar and
        // nested list are left as they are; any other payload falls back to a full bind.
        if (payloads != null && payloads.contains("123")) {
            holder.setText(R.id.tv_zan, getData().get(position).t.getUpNum() + "");
            updateZan(holder.getView(R.id.tv_zan), holder.getView(R.id.iv_zan), getData().get(position).t.isHasSetGood());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void setSubClickListener(SubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    /**
     * This does nothing when the comment at position no longer has this id. Otherwise, for
     * example, upNum 4 becomes 5 and the like state is set before the payload refresh.
     */
    public void zanSuccess(int position, String id) {
        if (getData().get(position).t.getId().equals(id)) {
            int up = getData().get(position).t.getUpNum();
            getData().get(position).t.setUpNum(++up);
            getData().get(position).t.setHasSetGood(true);
            notifyItemChanged(position, "123");
        }
    }

    /**
     * This mirrors zanSuccess: upNum goes from 5 to 4 and the like state is cleared, under the
     * same id check.
     */
    public void cancelZanSuccess(int position, String id) {
        if (getData().get(position).t.getId().equals(id)) {
            int up = getData().get(position).t.getUpNum();
            getData().get(position).t.setUpNum(--up);
            getData().get(position).t.setHasSetGood(false);
            notifyItemChanged(position, "123");
        }
    }

    /**
     * pPos is the parent row and position is the reply index. The parent's reply list must be
     * non-null and must contain that index.
     */
    public void zanSuccess(int pPos, int position, String id) {
        List<CommentEntity> list = getData().get(pPos).t.getReplies();
        if (list.get(position).getId().equals(id)) {
            int up = list.get(position).getUpNum();
            list.get(position).setUpNum(++up);
            list.get(position).setHasSetGood(true);
            // getViewByPosition returns the nested list only while the parent row is laid out. In
            // that case only the one reply row is notified; otherwise the whole parent row rebinds
            // from the updated data.
            RecyclerView recyclerView = (RecyclerView) getViewByPosition(pPos, R.id.recycler_view);
            if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyItemChanged(position, "123");
            else notifyItemChanged(pPos);
        }
    }

    public void cancelZanSuccess(int pPos, int position, String id) {
        List<CommentEntity> list = getData().get(pPos).t.getReplies();
        if (list.get(position).getId().equals(id)) {
            int up = list.get(position).getUpNum();
            list.get(position).setUpNum(--up);
            list.get(position).setHasSetGood(false);
            RecyclerView recyclerView = (RecyclerView) getViewByPosition(pPos, R.id.recycler_view);
            if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyItemChanged(position, "123");
            else notifyItemChanged(pPos);
        }
    }

    /**
     * The count color and the icon follow the like state, and convert and the payload path both
     * use this to stay in step.
     */
    private void updateZan(TextView textView, ImageView imageView, boolean zan) {
        if (zan) {
            textView.setTextColor(Color.parseColor("#ff3dcae8"));
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_zan_blue));
        } else {
            textView.setTextColor(Color.parseColor("#999999"));
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_zan_gray));
        }
    }

    /**
     * The reply is appended, and a new list is created when none exists; setReplies stores that
     * new list back. A full rebind then gives the row a fresh sub-adapter that includes the reply.
     */
    public void replySuccess(int position, CommentEntity data) {
        List<CommentEntity> list = getData().get(position).t.getReplies();
        if (list == null) list = new ArrayList<>();
        list.add(data);
        getData().get(position).t.setReplies(list);
        notifyItemChanged(position);
    }

    /**
     * Each method receives the parent row position, the reply index within that row, and the reply
     * entity.
     */
    public interface SubClickListener {
        void onZan(int pPos, int position, CommentEntity entity);

        void onReplay(int pPos, int position, CommentEntity entity);
    }

    /**
     * Header rows show only the section's header text.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, CommentSection item) {
        helper.setText(R.id.tv_title, item.header);
    }
}
