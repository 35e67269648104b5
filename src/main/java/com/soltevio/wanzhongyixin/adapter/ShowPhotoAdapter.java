/*
 * Splits one comma-separated path string into trimmed, non-blank paths and shows each one as a
 * thumbnail loaded through GlideEngine. setData is the only way in, and it rebuilds the whole list
 * and redraws it every time.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only thumbnails of a stored picPath string (the format ChoosePhotoAdapter writes).
 */
public class ShowPhotoAdapter extends RecyclerView.Adapter<ShowPhotoAdapter.ViewHolder> {
    private Context context;
    private List<String> data = new ArrayList<>();

    public ShowPhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: "a.jpg, ,b.jpg," yields [a.jpg, b.jpg], because blank pieces are skipped after
     * trimming. A null or empty string leaves the grid empty.
     */
    public void setData(String picPath) {
        data.clear();
        if (!TextUtils.isEmpty(picPath)) {
            for (String path : picPath.split(",")) {
                if (!TextUtils.isEmpty(path.trim())) {
                    data.add(path.trim());
                }
            }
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
        // Each path goes to the loader exactly as trimmed, with no check made here that it exists.
        GlideEngine.createGlideEngine().loadNormalImage(context, data.get(position), holder.ivPhoto);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }
}
