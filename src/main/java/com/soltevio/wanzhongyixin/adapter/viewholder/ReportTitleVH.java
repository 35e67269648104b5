/*
 * Binds a MedicalReportTitle to the item_report_title row, writing its name and showing or hiding
 * the dot per item. View lookups happen once in the ViewHolder. Each bind sets both the text and
 * the dot's visibility.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MedicalReportTitle;

import org.jetbrains.annotations.NotNull;

public class ReportTitleVH extends ItemViewBinder<MedicalReportTitle, ReportTitleVH.ViewHolder> {


    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_title, viewGroup,false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, MedicalReportTitle medicalReportTitle) {
        viewHolder.tvTitle.setText(medicalReportTitle.getName());
        // INVISIBLE keeps the dot's width, so the title text lines up with rows that show the dot.
        // Setting visibility in both branches clears state left on a recycled row.
        if (medicalReportTitle.isHideDot()){
            viewHolder.pointView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.pointView.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private View pointView;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            pointView = itemView.findViewById(R.id.point_view);
        }
    }
}
