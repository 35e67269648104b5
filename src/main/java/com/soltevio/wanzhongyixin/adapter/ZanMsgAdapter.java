/*
 * Binds like-message rows with the sender's nickname and round avatar, an action label from the
 * target type, the creation date, the content and a count, all built through CommonHelper and
 * TimeHelper. The avatar, the name and the content area are registered as child click targets for
 * the adapter's child-click listener.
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

public class ZanMsgAdapter extends BaseQuickAdapter<MsgContent, BaseViewHolder> {
    public ZanMsgAdapter() {
        super(R.layout.item_msg_zan_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContent item) {
        // Starting from an empty URL lets the avatar load below run for every row, including
        // messages that have no user info.
        String url = "";
        BaseUserInfo userInfo = item.getUserInfo();
        if (userInfo != null) {
            helper.setText(R.id.tv_user_name, CommonHelper.notNull(userInfo.getNickName()));
            url = userInfo.getPortraitUrl();
        } else {
            // The name is cleared because rows are recycled, and otherwise the previous message's
            // nickname would stay.
            helper.setText(R.id.tv_user_name, "");
        }

        helper.setText(R.id.tv_action, CommonHelper.getZanMsgTargetType(item.getTargetType()));
        helper.setText(R.id.tv_time, TimeHelper.getY_M_D(item.getCreateDate()));
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, url, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_msg_content, CommonHelper.getMsgContent(item));
        helper.setText(R.id.tv_nums, CommonHelper.getMsgNums(item));

        helper.addOnClickListener(R.id.iv_icon, R.id.tv_user_name, R.id.rl_content);
    }
}
