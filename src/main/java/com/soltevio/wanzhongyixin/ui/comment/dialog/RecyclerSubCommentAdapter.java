/*
 * Binds one reply row inside a comment's nested list: content, time, like count and state, author
 * avatar and name, and the replied-to user's name. Long-pressing the content copies it to the
 * clipboard. A partial rebind path runs when the payload list contains "123". It refreshes only
 * the like views from the current data and leaves the rest of the row alone.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

public class RecyclerSubCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    private Context context;

    public RecyclerSubCommentAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentEntity item) {
        // tv_name and tv_name2 are blanked first so recycled rows don't keep earlier names when
        // user info is missing.
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name,"")
                .setText(R.id.tv_zan,item.getUpNum()+"")
                .setText(R.id.tv_name2,"")
                .setText(R.id.tv_time,TimeHelper.getShowTime(item.getCreateDate()));
        helper.getView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // mContext from the base adapter is used here, not the context field; the content
                // passes through CommonHelper.notNull before copying.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", CommonHelper.notNull(item.getContent()));
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");

                // Returning false marks the long click as not consumed.
                return false;
            }
        });
        TextView tvZan = helper.getView(R.id.tv_zan);
        ImageView ivZan = helper.getView(R.id.iv_zan);
        updateZan(tvZan,ivZan,item.isHasSetGood());
        // view_bottom is removed on the last row and shown on every other row. Example: with 3
        // replies, only position 2 takes the first branch.
        if(helper.getLayoutPosition() == getItemCount() - 1){
            helper.setGone(R.id.view_bottom,false);
        }else{
            helper.setVisible(R.id.view_bottom,true);
        }
        String picHead = "";
        BaseUserInfo authorInfo = item.getUserInfo();
        if(authorInfo != null){
            picHead = authorInfo.getPortraitUrl();
            helper.setText(R.id.tv_name, authorInfo.getNickName());
        }
        // tv_name2 gets the replied-to nickname only when getToUser is present.
        BaseUserInfo replyUserInfo = item.getToUser();
        if(replyUserInfo != null){
            helper.setText(R.id.tv_name2, replyUserInfo.getNickName());
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(context,picHead,helper.getView(R.id.civ_header));
        // These ids are reported to the child-click listener set by RecyclerCommentAdapter.
        helper.addOnClickListener(R.id.civ_header,R.id.tv_name,R.id.ll_zan,R.id.ll_content);
    }

    /**
     * When the payloads contain "123", only tv_zan's text and like styling are rebound from
     * getData().get(position). Any other payload, or none, falls through to a full bind through
     * convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads != null && payloads.contains("123")){
            holder.setText(R.id.tv_zan,getData().get(position).getUpNum()+"");
            updateZan(holder.getView(R.id.tv_zan),holder.getView(R.id.iv_zan),getData().get(position).isHasSetGood());
        }else{
            super.onBindViewHolder(holder, position);
        }
    }

    private void updateZan(TextView tvZan,ImageView ivZan,boolean isHasSetGood){
        if(isHasSetGood){
            tvZan.setTextColor(Color.parseColor("#ff3dcae8"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_zan_blue));
        }else{
            tvZan.setTextColor(Color.parseColor("#999999"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_zan_gray));
        }
    }

}
