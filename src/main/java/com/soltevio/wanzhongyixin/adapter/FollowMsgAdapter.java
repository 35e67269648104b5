/*
 * Binds follow messages into a fixed row layout. The follower's nickname and round avatar come
 * from the attached user info, and the creation date is formatted by TimeHelper. Taps on the
 * avatar or the name are routed to the item-child click listener.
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

public class FollowMsgAdapter extends BaseQuickAdapter<MsgContent, BaseViewHolder> {
    public FollowMsgAdapter() {
        super(R.layout.item_msg_follow_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContent item) {
        BaseUserInfo userInfo = item.getUserInfo();
        // url starts as an empty string and keeps that value when the message has no user. The
        // avatar load still runs for the row in that case.
        String url = "";
        if (userInfo != null) {
            helper.setText(R.id.tv_user_name, CommonHelper.notNull(userInfo.getNickName()));
            url = userInfo.getPortraitUrl();
        } else {
            // Clearing the name keeps a recycled row from showing the previous sender.
            helper.setText(R.id.tv_user_name, "");
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, url, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_time, TimeHelper.getY_M_D(item.getCreateDate()));
        helper.addOnClickListener(R.id.iv_icon, R.id.tv_user_name);
    }
}
