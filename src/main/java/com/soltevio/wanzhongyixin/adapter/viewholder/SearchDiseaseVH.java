/*
 * Binds disease-class search results into item_search_disease_report rows, each showing the
 * entry's content text. Tapping a row opens DiseaseReportActivity with the entry's id and name as
 * extras. The binder keeps the Context given at construction and uses it for every row's click.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.ui.disease_report.DiseaseReportActivity;

import org.jetbrains.annotations.NotNull;

public class SearchDiseaseVH extends ItemViewBinder<DiseaseClassInfo, SearchDiseaseVH.ViewHolder> {
    private Context mContext;

    public SearchDiseaseVH(Context mContext){
        this.mContext = mContext;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_search_disease_report, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, DiseaseClassInfo diseaseClassInfo) {
        // The visible title comes from getContent, not getName; the launched screen receives the
        // name separately under "name".
        viewHolder.tvTitle.setText(CommonHelper.notNull(diseaseClassInfo.getContent()));

        // A new listener is set on each bind, replacing the one a recycled row held, so a tap
        // always targets the entry bound last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DiseaseReportActivity.class);
                intent.putExtra("id", diseaseClassInfo.getId());
                intent.putExtra("name", diseaseClassInfo.getName());
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_info);
        }
    }

}
