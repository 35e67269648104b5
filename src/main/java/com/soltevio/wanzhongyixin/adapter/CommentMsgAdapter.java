/*
 * Fills a comment-message row with the sender's nickname and portrait, an action label
 * CommonHelper derives from the target type, the message content and counts, the creation date and
 * the comment text. Taps on the portrait, the name or the content area are reported through the
 * adapter's child-click mechanism.
 */
package com.soltevio.wanzhongyixin.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

public class CommentMsgAdapter extends BaseQuickAdapter<MsgContent, BaseViewHolder> {

    public CommentMsgAdapter() {
        super(R.layout.item_msg_comment_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContent item) {
        BaseUserInfo userInfo = item.getUserInfo();
        // Starts empty so the circular portrait loader is still called, with an empty address,
        // when the message carries no user info.
        String pic = "";
        if(userInfo!=null){
            helper.setText(R.id.tv_user_name, CommonHelper.notNull(userInfo.getNickName()));
            pic = userInfo.getPortraitUrl();
        }else{
            helper.setText(R.id.tv_user_name, "");
        }
        helper.setText(R.id.tv_action, CommonHelper.getCommentMsgTargetType(item.getTargetType()))
                .setText(R.id.tv_msg_content,CommonHelper.getMsgContent(item))
                .setText(R.id.tv_nums,CommonHelper.getMsgNums(item));
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, pic, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_time, TimeHelper.getY_M_D(item.getCreateDate()));
        helper.setText(R.id.tv_comment, CommonHelper.getCommentMsgComment(item));
        // Registers the three views so that an item-child click listener on the adapter can tell
        // which one was tapped.
        helper.addOnClickListener(R.id.iv_icon,R.id.tv_user_name,R.id.rl_content);
    }
}
