package com.soltevio.wanzhongyixin.dialog.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one ALinDialogAdapter item view and caches the views looked up in it.
 */
public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
