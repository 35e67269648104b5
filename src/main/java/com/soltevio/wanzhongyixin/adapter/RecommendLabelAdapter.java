/*
 * Shows a list of SelectedLabel items as chips whose background and text colour follow each item's
 * selected flag. setData replaces the list, and a tap hands the current position and item to the
 * listener. The listener's owner then changes selection through update, which redraws only that
 * row.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended labels as chips; a selected label is drawn highlighted. Taps go to the listener,
 * which decides and calls update.
 */
public class RecommendLabelAdapter extends RecyclerView.Adapter<RecommendLabelAdapter.ViewHolder> {
    private Context context;
    /**
     * The list is owned here, and getData hands out this same object rather than a copy.
     */
    private List<SelectedLabel> data = new ArrayList<>();
    private LabelOnClickListener labelOnClickListener;

    public interface LabelOnClickListener {
        void onClick(int position, SelectedLabel model);
    }

    public RecommendLabelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Until a listener is set, taps are ignored.
     */
    public void setLabelOnClickListener(LabelOnClickListener labelOnClickListener) {
        this.labelOnClickListener = labelOnClickListener;
    }

    public void setData(List<SelectedLabel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<SelectedLabel> getData() {
        return data;
    }

    /**
     * Indexes outside the list, including -1, are ignored without error. For example, update(5,
     * true) on a 3-item list changes nothing and redraws nothing.
     */
    public void update(int index, boolean selected) {
        if (index >= 0 && index < data.size()) {
            data.get(index).setSelected(selected);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectedLabel item = data.get(position);
        holder.tvName.setText(item.getLabel());
        boolean selected = item.isSelected();
        // Both the background and the text colour are set in both branches because recycled
        // holders would otherwise keep the look of the item they showed before.
        holder.tvName.setBackgroundResource(selected ? R.drawable.uib_chip_selected_bg : R.drawable.uib_chip_bg);
        holder.tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.uib_chip_selected_text : R.color.uib_chip_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from
                // onBindViewHolder, since rows may have moved after binding. NO_POSITION (the row
                // is being removed or no layout has run since a change) drops the tap.
                int pos = holder.getAdapterPosition();
                if (labelOnClickListener != null && pos != RecyclerView.NO_POSITION) {
                    labelOnClickListener.onClick(pos, data.get(pos));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
