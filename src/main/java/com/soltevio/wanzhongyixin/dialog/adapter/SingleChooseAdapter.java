/*
 * Binds a list of SingleChooseModel rows into a RecyclerView shown inside a dialog. Each row shows
 * getShowValue. A tap sends the row's position and model to the listener, if one is set, and then
 * dismisses the dialog passed to the constructor. A null list shows no rows.
 */
package com.soltevio.wanzhongyixin.dialog.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.data.SingleChooseModel;
import com.soltevio.wanzhongyixin.dialog.listener.SingleChooseListener;

import java.util.List;

/**
 * Rows of the single-choice dialogs: a tap reports the row to the listener and closes the dialog.
 */
public class SingleChooseAdapter extends RecyclerView.Adapter<SingleChooseAdapter.Holder> {
    private final Context mContext;
    /**
     * The adapter closes its host dialog itself after each selection, so it needs that dialog.
     */
    private final Dialog mDialog;
    private final List<SingleChooseModel> mData;
    private final SingleChooseListener mListener;

    public SingleChooseAdapter(Context context, Dialog dialog, List<SingleChooseModel> data, SingleChooseListener listener) {
        this.mContext = context;
        this.mDialog = dialog;
        this.mData = data;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.uia_item_single_choose, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SingleChooseModel model = mData.get(position);
        holder.tvName.setText(model.getShowValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so it reflects the row's current place; it is
                // RecyclerView.NO_POSITION (-1) while the row is removed but not yet laid out.
                int pos = holder.getAdapterPosition();
                // The listener is optional; the dialog is dismissed either way.
                if (mListener != null) {
                    mListener.onSelect(pos, model);
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
