/*
 * Renders a row for MedicalReportMethodLine items from a fixed layout. onCreateViewHolder inflates
 * it, and onBindViewHolder reads nothing from the item. Every such row therefore looks the same,
 * and a recycled row needs no reset.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MedicalReportMethodLine;

import org.jetbrains.annotations.NotNull;

public class ReportMethodLineVH extends ItemViewBinder<MedicalReportMethodLine, ReportMethodLineVH.ViewHolder> {

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_method_line, viewGroup,false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, MedicalReportMethodLine medicalReportTitle) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder{


        /**
         * Keeps no view references, since binding changes nothing in the row.
         */
        ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
