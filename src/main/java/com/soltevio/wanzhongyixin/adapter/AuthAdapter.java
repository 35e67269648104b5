/*
 * Lists the user's submitted authentications with a title and an audit status text. The delete
 * icon is exposed as a child-click target for the screen to handle.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;

/**
 * description: 认证信息展示列表
 */
public class AuthAdapter extends BaseQuickAdapter<AuthListEntity, BaseViewHolder> {
    public AuthAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthListEntity item) {
        helper.setText(R.id.tv_name, item.getAuthenticationTitle());
        helper.setText(R.id.tv_status, getAuditStatus(item.getAuditStatus()));
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * 0 is what a new submission starts with.
     */
    private String getAuditStatus(int status) {
        // Only 1 and 2 have their own text; 0 and any other value fall through to "审核中".
        switch (status) {
            case 1:
                return "已认证";
            case 2:
                return "未通过";
            default:
                return "审核中";
        }
    }
}
