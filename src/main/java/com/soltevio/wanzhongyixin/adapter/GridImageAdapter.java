/*
 * Keeps its own list of LocalMedia and shows each entry as a thumbnail in a RecyclerView. setList
 * replaces the whole list and redraws it. Each bind loads the entry's compressed file when the
 * media reports one, else its original path, through GlideEngine into the row's ImageView.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dgg.album.entity.LocalMedia;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the pictures picked through CommonHelper.choosePicture/takePicture. The picker
 * reads getData() as its preselection and its result comes back through setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context context;
    /**
     * getData returns this same list object, not a copy, so changes made through it reach the
     * adapter but are not drawn until a notify call runs.
     */
    private List<LocalMedia> data = new ArrayList<>();

    public GridImageAdapter(Context context) {
        this.context = context;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    /**
     * A null list just empties the grid. Otherwise the entries are copied into the owned list, so
     * later changes to the caller's list are not seen here.
     */
    public void setList(List<LocalMedia> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMedia media = data.get(position);
        // Example: a picture that went through compression loads getCompressPath(); an
        // uncompressed one falls back to getPath().
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        GlideEngine.createGlideEngine().loadNormalImage(context, path, holder.ivPhoto);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }
}
