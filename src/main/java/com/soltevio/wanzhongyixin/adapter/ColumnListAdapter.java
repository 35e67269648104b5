/*
 * Binds a column list entry: introduction, title, a combined like, comment and view-count line,
 * and the cover picture loaded by GlideEngine into iv_cover.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

/**
 * 专栏列表
 */
public class ColumnListAdapter extends BaseQuickAdapter<ColumnListEntity, BaseViewHolder> {

    public ColumnListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ColumnListEntity item) {

        helper.setText(R.id.tv_content, item.getIntroduction())
                .setText(R.id.tv_name,item.getTitle());
        // With 3 likes, 1 comment and 40 views this shows "3赞 . 1评论 . 40次浏览".
        helper.setText(R.id.tv_nums,item.getLikeNum()+"赞 . "+item.getCommentNum()+"评论 . "+item.getViewTimes()+"次浏览");
        GlideEngine.createGlideEngine().loadNormalImage(mContext, item.getPicAddr(), helper.getView(R.id.iv_cover));
    }

}
