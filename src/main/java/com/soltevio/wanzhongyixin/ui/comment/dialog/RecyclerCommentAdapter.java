/*
 * Binds each top-level comment into a row that holds its own nested RecyclerView of replies,
 * driven by RecyclerSubCommentAdapter. Taps on a reply's avatar or name open
 * PersonalCenterActivity directly. Taps on a reply's content or like area are passed through
 * SubClickListener with two positions: the parent row and the reply inside it. After a request
 * succeeds, the caller calls zanSuccess, cancelZanSuccess or replySuccess. These change the held
 * CommentEntity objects in place and rebind the parent row, which rebuilds the nested list from
 * the updated replies.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class RecyclerCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * Kept from construction because every bind needs it for Glide loading and drawable lookups,
     * and reply clicks need it to start activities.
     */
    private Context context;

    public RecyclerCommentAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        // tv_name is blanked first so a recycled view never keeps the previous row's nickname when
        // this comment has no user info.
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name,"")
                .setText(R.id.tv_zan,item.getUpNum()+"")
                .setText(R.id.tv_zan,item.getUpNum()+"")
                .setText(R.id.tv_time,TimeHelper.getShowTime(item.getCreateDate()));

        // The like flag styles both the count text and the icon through updateZan.
        updateZan(helper.getView(R.id.tv_zan),helper.getView(R.id.iv_zan),item.isHasSetGood());
        String picHead = "";
        BaseUserInfo authorInfo = item.getUserInfo();
        if(authorInfo != null){
            picHead = authorInfo.getPortraitUrl();
            helper.setText(R.id.tv_name, authorInfo.getNickName());
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(context,picHead,helper.getView(R.id.civ_header));
        // Registers these ids so the parent screen's OnItemChildClickListener receives taps on the
        // top-level comment's avatar, name, like area and content.
        helper.addOnClickListener(R.id.civ_header,R.id.tv_name,R.id.ll_zan,R.id.ll_content);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new LayoutManager and sub-adapter are created on each bind, so the nested list always
        // shows the current replies of item.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerSubCommentAdapter subCommentAdapter = new RecyclerSubCommentAdapter(context,R.layout.item_comment_reply);
        recyclerView.setAdapter(subCommentAdapter);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        subCommentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The reply is read from the sub-adapter passed in, so position indexes this row's
                // replies and not the top-level data.
                CommentEntity subItem = (CommentEntity) adapter.getItem(position);

                if (view.getId() == R.id.civ_header || view.getId() == R.id.tv_name) {
                    BaseUserInfo createUser = subItem.getUserInfo();
                    // Navigation needs a non-empty user id; otherwise only a short toast is shown.
                    if(createUser != null && CommonHelper.isNotEmpty(createUser.getUserId())){
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        intent.putExtra("user_id", createUser.getUserId());
                        context.startActivity(intent);
                    }else{
                        ToastUtils.showShort("没有获取到用户信息");
                    }
                } else if (view.getId() == R.id.ll_content) {
                    if(subClickListener != null){
                        // helper.getLayoutPosition() is read at click time and gives the parent
                        // row's current position. With position, it lets the caller address this
                        // reply later through zanSuccess(pPos, position, id).
                        subClickListener.onReplay(helper.getLayoutPosition(),position,subItem);
                    }
                } else if (view.getId() == R.id.ll_zan) {
                    if(subClickListener != null){
                        subClickListener.onZan(helper.getLayoutPosition(),position,subItem);
                    }
                } else if(view.getId() == R.id.tv_name2) {
                    BaseUserInfo replyToUser = subItem.getToUser();
                    if(replyToUser != null && CommonHelper.isNotEmpty(replyToUser.getUserId())){
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        intent.putExtra("user_id", replyToUser.getUserId());
                        context.startActivity(intent);
                    }else{
                        ToastUtils.showShort("没有获取到用户信息");
                    }
                }
            }
        });
        // The sub-adapter receives item's replies list. replySuccess and the two-position like
        // methods change that same list and then rebind this row.
        subCommentAdapter.setNewData(item.getReplies());
    }

    /**
     * Optional; while it is unset, reply and like taps on replies do nothing.
     */
    private SubClickListener subClickListener;

    public void setSubClickListener(SubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    /**
     * pPos is the top-level row position; position is the index within that row's replies.
     */
    public interface SubClickListener{
        void onReplay(int pPos,int position,CommentEntity dataEntity);

        void onZan(int pPos,int position,CommentEntity dataEntity);
    }

    /**
     * Applies a confirmed like to a top-level comment. The id check skips the update when the row
     * at position no longer holds that comment. Example: upNum 4 becomes 5, the flag is set and
     * the row is rebound.
     */
    public void zanSuccess(int position,String id){
        if(getData().get(position).getId().equals(id)){
            int zanNum = getData().get(position).getUpNum();
            getData().get(position).setUpNum(zanNum + 1);
            getData().get(position).setHasSetGood(true);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Reverse of zanSuccess, under the same id check. Example: upNum 5 becomes 4 and the flag is
     * cleared.
     */
    public void cancelZanSuccess(int position,String id){
        if(getData().get(position).getId().equals(id)){
            int zanNum = getData().get(position).getUpNum();
            getData().get(position).setUpNum(zanNum - 1);
            getData().get(position).setHasSetGood(false);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Reply-level like. It checks the id of reply position in row pPos, bumps that reply's count
     * and flag, then rebinds the whole parent row, which rebuilds the nested adapter from the
     * changed list.
     */
    public void zanSuccess(int pPos,int position,String id){
        List<CommentEntity> list = getData().get(pPos).getReplies();
        if(list.get(position).getId().equals(id)){
            int zanNum = list.get(position).getUpNum();
            list.get(position).setUpNum(zanNum + 1);
            list.get(position).setHasSetGood(true);
            this.notifyItemChanged(pPos);
        }
    }

    public void cancelZanSuccess(int pPos,int position,String id){
        List<CommentEntity> list = getData().get(pPos).getReplies();
        if(list.get(position).getId().equals(id)){
            int zanNum = list.get(position).getUpNum();
            list.get(position).setUpNum(zanNum - 1);
            list.get(position).setHasSetGood(false);
            this.notifyItemChanged(pPos);
        }
    }

    /**
     * A liked item gets the first colour and the _blue drawable; otherwise the text gets #999999
     * and the _gray drawable.
     */
    private void updateZan(TextView tvZan,ImageView ivZan,boolean isHasSetGood){
        if(isHasSetGood){
            tvZan.setTextColor(Color.parseColor("#ff3dcae8"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_zan_blue));
        }else{
            tvZan.setTextColor(Color.parseColor("#999999"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_zan_gray));
        }
    }

    /**
     * Appends a new reply to row position. A null replies list is replaced by a new ArrayList and
     * stored back on the entity, so the next bind sees it. Example: 2 replies become 3 and the
     * rebound row shows all 3.
     */
    public void replySuccess(int position, CommentEntity data) {
        List<CommentEntity> commentEntityList = getData().get(position).getReplies();
        if (commentEntityList == null)
            commentEntityList = new ArrayList<>();
        commentEntityList.add(data);
        getData().get(position).setReplies(commentEntityList);
        this.notifyItemChanged(position);
    }
}
