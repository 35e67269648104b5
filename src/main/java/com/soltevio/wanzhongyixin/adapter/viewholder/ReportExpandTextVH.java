/*
 * Shows one report item's text in an expandable text view inside a MultiType list.
 * onCreateViewHolder inflates the row, and the ViewHolder looks up the text view once.
 * onBindViewHolder then only sets the item's text, so a recycled row takes on the new item's text
 * with nothing else to reset.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.ReportExpandText;
import com.soltevio.wanzhongyixin.widget.ExpandableTextView;

import org.jetbrains.annotations.NotNull;

public class ReportExpandTextVH extends ItemViewBinder<ReportExpandText, ReportExpandTextVH.ViewHolder> {


    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to the list
        // itself.
        View root = layoutInflater.inflate(R.layout.item_report_expand_text, viewGroup,false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, ReportExpandText content) {
        viewHolder.tvContent.setText(content.getText());
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ExpandableTextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
