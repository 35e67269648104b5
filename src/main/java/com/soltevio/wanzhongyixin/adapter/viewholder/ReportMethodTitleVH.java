/*
 * Binds a MedicalReportMethodTitle to a title row with a dot marker. The ViewHolder finds the
 * title text and the dot once. Each bind writes the item's name and makes the dot visible.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MedicalReportMethodTitle;

import org.jetbrains.annotations.NotNull;

public class ReportMethodTitleVH extends ItemViewBinder<MedicalReportMethodTitle, ReportMethodTitleVH.ViewHolder> {

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_method_title, viewGroup,false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, MedicalReportMethodTitle title) {
        viewHolder.tvTitle.setText(title.getName());
        // The dot is made visible on every bind, whatever the layout's default, so every row of
        // this type shows it.
        viewHolder.pointView.setVisibility(View.VISIBLE);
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
