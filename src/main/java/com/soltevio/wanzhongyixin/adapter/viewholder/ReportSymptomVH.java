/*
 * Binds a MedicalReportTitle to a title row whose dot can be hidden per item. The ViewHolder finds
 * the text and dot views once. Each bind writes the name and sets the dot's visibility from
 * isHideDot().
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

public class ReportSymptomVH extends ItemViewBinder<MedicalReportTitle, ReportSymptomVH.ViewHolder> {

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_title, viewGroup,false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, MedicalReportTitle medicalReportTitle) {
        viewHolder.tvTitle.setText(medicalReportTitle.getName());
        // INVISIBLE rather than GONE keeps the dot's space, so titles stay aligned whether or not
        // the dot shows. Both branches set visibility, so recycled rows are reset.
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
