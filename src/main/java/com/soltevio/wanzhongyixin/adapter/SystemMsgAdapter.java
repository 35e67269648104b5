/*
 * Binds system messages into a fixed item layout, showing each message's creation date formatted
 * by TimeHelper.getY_M_D and its content text.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

/**
 * Description:系统消息
 */
public class SystemMsgAdapter extends BaseQuickAdapter<MsgContent, BaseViewHolder> {

    /**
     * The layout is fixed here, so callers pass no layout id.
     */
    public SystemMsgAdapter() {
        super(R.layout.item_msg_system_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgContent item) {
        helper.setText(R.id.tv_time, TimeHelper.getY_M_D(item.getCreateDate()));
        helper.setText(R.id.tv_msg_content, item.getContent());
    }
}
