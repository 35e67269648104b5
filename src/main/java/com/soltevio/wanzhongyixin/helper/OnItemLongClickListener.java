/*
 * Callback for a RecyclerView item long press, giving holder, position and view.
 */
package com.soltevio.wanzhongyixin.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view);
}
