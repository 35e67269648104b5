/*
 * Tells BaseQuickAdapter's load-more footer which layout to inflate and which child views stand
 * for the loading, failed and end states. The adapter switches between these three itself.
 */
package com.soltevio.wanzhongyixin.common.multilayout.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.soltevio.wanzhongyixin.R;

/**
 * Load-more footer: "正在加载...", "加载失败，点击重试" or "没有更多了".
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.uia_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.fl_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.fl_load_end;
    }
}
