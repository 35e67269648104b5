package com.soltevio.wanzhongyixin.dialog.adapter;

import android.view.View;

/**
 * Items of an ALinBubbleDialog: each position inflates getLayoutID(position), is bound through
 * onBindView and reports taps to onItemClick.
 */
public abstract class ALinDialogAdapter {

    public abstract void onBindView(ViewHolder holder, int position);

    public abstract int getLayoutID(int position);

    public abstract int getItemCount();

    public abstract void onItemClick(View v, int position);
}
