/*
 * Holds the photo entries behind an editable grid in two kinds. Entries built from a picPath
 * string are flagged uploaded and carry only an access path. Picker results carry only a local
 * path. Binding prefers the local file over the access path, and the trailing add tile opens the
 * picker for the remaining free slots. getPictureStr reads back only entries that have an access
 * path, so each upload result must replace its entry through modifyItem before saving.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable photo grid: thumbnails with a delete mark, then an add tile (while fewer than max)
 * that opens the picker. Picked photos carry only localPath until the presenter uploads them and
 * writes the result back with modifyItem.
 */
public class ChoosePhotoAdapter extends RecyclerView.Adapter<ChoosePhotoAdapter.ViewHolder> {
    /**
     * Separator of the stored picPath string.
     */
    private static final String SEPARATOR = ",";

    private Context context;
    private int max;
    /**
     * Photos in display order; the add tile is not stored here and, when shown, sits at the
     * position just after the last entry.
     */
    private List<FileUploadEntity> data = new ArrayList<>();

    public ChoosePhotoAdapter(Context context) {
        // Defaults to a limit of nine photos.
        this(context, 9);
    }

    public ChoosePhotoAdapter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    public List<FileUploadEntity> getData() {
        return data;
    }

    /**
     * Replaces one entry in place so an upload result keeps its grid position; out-of-range
     * positions are ignored.
     */
    public void modifyItem(int position, FileUploadEntity entity) {
        if (position >= 0 && position < data.size()) {
            data.set(position, entity);
            notifyItemChanged(position);
        }
    }

    /**
     * There is no max check here, so adding past max shows every entry and drops the add tile.
     */
    public void addData(FileUploadEntity entity) {
        data.add(entity);
        notifyDataSetChanged();
    }

    /**
     * Fills the grid from a stored picPath string of uploaded paths.
     */
    public void setData(String picPath) {
        data.clear();
        if (!TextUtils.isEmpty(picPath)) {
            // Example: "a.jpg, b.jpg,," splits into "a.jpg" and " b.jpg", because String.split
            // drops trailing empty parts; trimming gives two entries, and blank middle parts are
            // skipped.
            for (String path : picPath.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(path.trim())) {
                    FileUploadEntity entity = new FileUploadEntity();
                    entity.setAccess_path(path.trim());
                    // Flagged uploaded because the path came from a stored picPath and not from
                    // the picker.
                    entity.setUpload(true);
                    data.add(entity);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The uploaded paths joined for picPath; photos not uploaded yet are left out.
     */
    public String getPictureStr() {
        List<String> paths = new ArrayList<>();
        for (FileUploadEntity entity : data) {
            // An entry with only a localPath is skipped, so a photo that is picked but not yet
            // uploaded is absent from the result.
            if (CommonHelper.isNotEmpty(entity.getAccess_path())) {
                paths.add(entity.getAccess_path());
            }
        }
        // An empty list, or one with no uploaded entries, gives an empty string.
        return TextUtils.join(SEPARATOR, paths);
    }

    @Override
    public int getItemCount() {
        // Example with max 9: four photos give five cells, the last one the add tile; nine photos
        // give nine cells and no add tile.
        return data.size() < max ? data.size() + 1 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position >= data.size()) {
            // The add tile; a load still running for a recycled photo cell must not replace it.
            Glide.with(context).clear(holder.ivPhoto);
            // The scale type and delete visibility are reset on each bind because the same holder
            // may have shown a photo before.
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivPhoto.setImageResource(android.R.drawable.ic_input_add);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePicture();
                }
            });
            return;
        }
        FileUploadEntity item = data.get(position);
        // The local path wins, so a freshly picked photo shows from the device before it has an
        // access path.
        String path = CommonHelper.isNotEmpty(item.getLocalPath()) ? item.getLocalPath() : item.getAccess_path();
        holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideEngine.createGlideEngine().loadNormalImage(context, path, holder.ivPhoto);
        // Clears the add tile's click handler in case this holder showed the add tile earlier.
        holder.ivPhoto.setOnClickListener(null);
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so the right entry is removed after earlier
                // deletions; the full refresh lets the add tile return once the count drops below
                // max.
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < data.size()) {
                    data.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void choosePicture() {
        // Free slots: max 9 with 6 photos lets the picker return at most 3.
        int count = max - data.size();
        // The picker needs an Activity; with any other context the tap does nothing.
        if (count <= 0 || !(context instanceof Activity)) {
            return;
        }
        CommonHelper.choosePicture((Activity) context, count, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result == null) {
                    return;
                }
                for (LocalMedia media : result) {
                    // Checked again in the callback, in case the picker returns more than count or
                    // data has grown since the picker opened.
                    if (data.size() >= max) {
                        break;
                    }
                    FileUploadEntity entity = new FileUploadEntity();
                    entity.setLocalPath(getLocalPath(media));
                    data.add(entity);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The compressed file when there is one, else the AndroidQ copy on Q and later, else the path.
     */
    private String getLocalPath(LocalMedia media) {
        if (media.isCompressed() && CommonHelper.isNotEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CommonHelper.isNotEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        View ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
