/*
 * Holds a private copy of labels and shows each one as a chip. The delete mark and arrow are fixed
 * for the whole list when the adapter is built. A tap anywhere on a chip goes to one
 * RecyclerItemClickListener together with the holder, and the caller decides whether to call
 * delete or removeElement. setData copies the list, while getDataSource hands out the live list,
 * so changes made through it skip the notify calls.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of chosen labels. With showDelete each chip carries a delete mark (the caller removes it
 * on tap); with showArrow an arrow (the caller opens a detail screen on tap).
 */
public class FlowLabelAdapter extends RecyclerView.Adapter<FlowLabelAdapter.ViewHolder> {
    private Context context;
    private boolean showDelete;
    private boolean showArrow;
    private ArrayList<SelectedLabel> data = new ArrayList<>();
    private RecyclerItemClickListener<SelectedLabel, ViewHolder> recItemClick;

    public FlowLabelAdapter(Context context, boolean showDelete, boolean showArrow) {
        this.context = context;
        this.showDelete = showDelete;
        this.showArrow = showArrow;
    }

    public void setRecItemClick(RecyclerItemClickListener<SelectedLabel, ViewHolder> recItemClick) {
        this.recItemClick = recItemClick;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the chips.
     */
    public void setData(List<SelectedLabel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter's own ArrayList, so callers can bundle it as Serializable.
     */
    public List<SelectedLabel> getDataSource() {
        return data;
    }

    public void addElement(SelectedLabel label) {
        data.add(label);
        // Only the new last row is inserted, so existing chips keep their views.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes with the item animation.
     */
    public void delete(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            // notifyItemRemoved animates the removal, and the range change rebinds the rows after
            // it so their positions stay current; removing index 1 of 4 rebinds the two rows now
            // at 1 and 2.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    /**
     * Same removal without animation: the whole list is rebound at once.
     */
    public void removeElement(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flow_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(data.get(position).getLabel());
        // Visibility comes from the constructor flags, so every chip in one adapter looks the
        // same.
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.tvArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so a chip moved by an earlier removal reports
                // its current index.
                int pos = holder.getAdapterPosition();
                if (recItemClick != null && pos != RecyclerView.NO_POSITION) {
                    recItemClick.onItemClick(pos, data.get(pos), 0, holder);
                }
            }
        });
    }

    /**
     * Public because callers receive it through RecyclerItemClickListener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View ivDelete;
        View tvArrow;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvArrow = itemView.findViewById(R.id.tv_arrow);
        }
    }
}
