/*
 * A list adapter over plain strings whose rows are inflated from the layout id given to the
 * constructor; binding leaves each row as inflated.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InviteReviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public InviteReviewAdapter(int layoutResId) {
        super(layoutResId);


    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }


}
