/*
 * Extends the chosen-label chip list so every item is treated as a MethodEffectEntity. The base
 * binding sets the label and the delete icon. This subclass then appends the formatted start date
 * and sends a tap on the whole chip to a separate listener, along with the tapped entity. The
 * click handler reads the listener field at tap time, so setItemClickListener works whether it is
 * called before or after binding.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.soltevio.wanzhongyixin.adapter.base.IRecyclerItemClickListener;
import com.soltevio.wanzhongyixin.entity.MethodEffectEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

/**
 * AddLabelAdapter for side effects: each chip also shows its start date, and tapping the chip
 * lets the caller change that date.
 */
public class AddEffectAdapter extends AddLabelAdapter {
    private IRecyclerItemClickListener<MethodEffectEntity> itemClickListener;

    public AddEffectAdapter(Context context, int max) {
        super(context, max);
    }

    public void setItemClickListener(IRecyclerItemClickListener<MethodEffectEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindLabel(LabelViewHolder holder, SelectedLabel item) {
        super.onBindLabel(holder, item);
        // The cast holds only if every item given to setData or inputLabel is a
        // MethodEffectEntity; any other SelectedLabel throws ClassCastException here.
        MethodEffectEntity entity = (MethodEffectEntity) item;
        String date = TimeHelper.getYMD(entity.getSideEffectStartTime());
        // When getYMD gives an empty string, the chip keeps the bare label that the base class
        // set.
        if (!TextUtils.isEmpty(date)) {
            holder.tvName.setText(item.getLabel() + " " + date);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so a chip shifted by a deletion reports its
                // current index; the range check drops taps on a row that is being removed.
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position >= 0 && position < getData().size()) {
                    itemClickListener.onItemClick(position, (MethodEffectEntity) getData().get(position), 0);
                }
            }
        });
    }
}
