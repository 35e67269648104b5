/*
 * Keeps its own copy of the chosen labels and shows them as chips, with one extra input cell at
 * the end while fewer than max are chosen. The view type follows position: indexes below
 * data.size() are chips, and the one just past them is the input. The single EditText is captured
 * when the input cell is created. setHintText and setListener therefore apply at once if that
 * EditText exists, and otherwise they apply at creation. Removal takes two steps: the delete icon
 * reports to DeleteLabelListener, and only deleteLabel changes the list.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of the labels already chosen, followed by an input cell for searching more. The input
 * cell is left out once max labels are shown.
 */
public class AddLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LABEL = 0;
    private static final int TYPE_INPUT = 1;

    protected Context context;
    private int max;
    private List<SelectedLabel> data = new ArrayList<>();
    private String hintText = "";
    private TextWatcher textWatcher;
    private DeleteLabelListener deleteLabelListener;
    /**
     * The EditText of the most recently created input cell; it is null until that cell is first
     * created.
     */
    private EditText etInput;

    public interface DeleteLabelListener {
        void delete(int position, SelectedLabel model);
    }

    public AddLabelAdapter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        if (etInput != null) {
            etInput.setHint(hintText);
        }
    }

    public void setListener(TextWatcher textWatcher, DeleteLabelListener deleteLabelListener) {
        this.textWatcher = textWatcher;
        this.deleteLabelListener = deleteLabelListener;
        // The watcher is added, not replaced, so calling setListener twice after the input exists
        // leaves both watchers attached.
        if (etInput != null && textWatcher != null) {
            etInput.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Copies the list: callers keep their own list and change both in pairs.
     */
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
     * Appends a chip and empties the input.
     */
    public void inputLabel(SelectedLabel label) {
        data.add(label);
        // Clearing the text fires any attached TextWatcher with empty input.
        if (etInput != null) {
            etInput.setText("");
        }
        notifyDataSetChanged();
    }

    public void deleteLabel(int position) {
        // Out-of-range positions are ignored, so a stale position does nothing.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_LABEL : TYPE_INPUT;
    }

    @Override
    public int getItemCount() {
        // Example with max 3: two labels give 3 items (two chips plus the input); three labels
        // give 3 items with no input cell. If setData passes more than max, every label still
        // shows.
        return data.size() < max ? data.size() + 1 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_INPUT) {
            View view = inflater.inflate(R.layout.item_add_label_input, parent, false);
            // Each new input cell overwrites etInput and gets the stored hint and watcher, so a
            // recreated cell keeps both.
            etInput = view.findViewById(R.id.et_input);
            etInput.setHint(hintText);
            if (textWatcher != null) {
                etInput.addTextChangedListener(textWatcher);
            }
            // The input cell needs no binding, so a plain anonymous ViewHolder is enough.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new LabelViewHolder(inflater.inflate(R.layout.item_add_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the input cell, whose position lies past the end of data.
        if (holder instanceof LabelViewHolder) {
            onBindLabel((LabelViewHolder) holder, data.get(position));
        }
    }

    /**
     * Shows the label; its delete icon asks the listener, which confirms and calls deleteLabel.
     */
    protected void onBindLabel(LabelViewHolder holder, SelectedLabel item) {
        holder.tvName.setText(item.getLabel());
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The NO_POSITION and size checks guard taps that land while the chip is being
                // removed or after data has shrunk.
                if (deleteLabelListener != null && position != RecyclerView.NO_POSITION && position < data.size()) {
                    deleteLabelListener.delete(position, data.get(position));
                }
            }
        });
    }

    protected static class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View ivDelete;

        LabelViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
