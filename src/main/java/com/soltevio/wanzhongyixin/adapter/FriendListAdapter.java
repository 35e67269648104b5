/*
 * Renders a user list in which each row's follow button text and background depend on the list
 * mode and on two flags of the user. follow and cancelFollow change those flags for one position
 * and redraw only that row, so the button reflects the new state without reloading the list.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.FollowUserEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

public class FriendListAdapter extends BaseQuickAdapter<FollowUserEntity, BaseViewHolder> {
    /**
     * Chooses the button rules. When true, only canAttention is checked; when false,
     * attentionEachOther is checked first. setFollowMe does not refresh rows, so set the mode
     * before binding.
     */
    private boolean isFollowMe = false;

    public FriendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUserEntity item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_flag, CommonHelper.notNull(item.getSignture()));
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, CommonHelper.notNull(item.getPortraitUrl()), helper.getView(R.id.civ_head));
        TextView tvFollow = helper.getView(R.id.tv_follow);
        // In this mode a user with canAttention false is shown as 相互关注 on gray, and canAttention
        // true shows the blue 关注 button.
        if (isFollowMe) {
            if (item.isCanAttention()) {
                tvFollow.setText("关注");
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_blue_corner));
            } else {
                tvFollow.setText("相互关注");
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_corner));
            }
        } else {
            // The mutual flag wins over canAttention, so a user with both flags true still shows
            // 相互关注.
            if (item.isAttentionEachOther()) {
                tvFollow.setText("相互关注");
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_corner));
            } else if (item.isCanAttention()) {
                tvFollow.setText("关注");
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_blue_corner));
            } else {
                tvFollow.setText("已关注");
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_corner));
            }
        }

        helper.addOnClickListener(R.id.tv_follow, R.id.tv_name, R.id.civ_head);
    }

    public void setFollowMe(boolean followMe) {
        isFollowMe = followMe;
    }

    /**
     * pos indexes mData directly and must be in range. In the false mode it also sets the mutual
     * flag, so the row then reads 相互关注 rather than 已关注. In the true mode canAttention false alone
     * already gives 相互关注.
     */
    public void follow(int pos) {
        mData.get(pos).setCanAttention(false);
        if (!isFollowMe) {
            mData.get(pos).setAttentionEachOther(true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Reverses follow. canAttention true makes the row read 关注 in both modes, because in the false
     * mode the mutual flag is cleared first.
     */
    public void cancelFollow(int pos) {
        mData.get(pos).setCanAttention(true);
        if (!isFollowMe) {
            mData.get(pos).setAttentionEachOther(false);
        }
        notifyItemChanged(pos);
    }
}
