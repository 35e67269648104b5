/*
 * Renders a search-result section header and routes its "see all" tap. An item with index 0 gets a
 * report suffix on its title, and its tap opens DiseaseReportActivity with the report id and class
 * name. Any other index keeps the plain class name, and its tap posts a SearchMoreEvent carrying
 * that index on the default EventBus. The context given to the constructor starts the activity.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.SearchClassHeader;
import com.soltevio.wanzhongyixin.entity.event.SearchMoreEvent;
import com.soltevio.wanzhongyixin.ui.disease_report.DiseaseReportActivity;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SearchClassHeaderVH extends ItemViewBinder<SearchClassHeader, SearchClassHeaderVH.ViewHolder> {

    public interface OnSeeMyAllListener{
        void onSee(int biztype);
    }
    private Context mContext;
    public SearchClassHeaderVH(Context context){
        mContext = context;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_search_class_header, viewGroup,false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, SearchClassHeader courseClassic) {
        // Index 0 marks the report section; the suffix appends a separator dot and a label after
        // the class name.
        if(courseClassic.getIndex()==0){
            viewHolder.tvTitle.setText(courseClassic.getClassName()+" · 报告");
        }else{
            viewHolder.tvTitle.setText(courseClassic.getClassName());
        }

        // A new listener is set on each bind and captures this item, so a recycled header acts for
        // its current item, not the one it showed before.
        viewHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(courseClassic.getIndex()==0){
                    Intent intent = new Intent(mContext, DiseaseReportActivity.class);
                    intent.putExtra("id", courseClassic.getReportId());
                    intent.putExtra("name", courseClassic.getClassName());
                    mContext.startActivity(intent);
                }else {
                    // The event carries only the section index, and this branch needs no context
                    // or activity.
                    SearchMoreEvent searchMoreEvent = new SearchMoreEvent(courseClassic.getIndex());
                    EventBus.getDefault().post(searchMoreEvent);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private LinearLayout seeAllView;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_class);
            seeAllView = itemView.findViewById(R.id.ll_more_class);
        }
    }
}
