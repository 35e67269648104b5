/*
 * Shows a plain String in a report text row, using the same item_report_text layout and the same
 * optional blur overlay as the spannable text binder. The ViewHolder finds the text and blur views
 * once. Each bind sets the text and applies the binder-wide blur flag set through setBlur.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.report.BlurConstants;

import org.jetbrains.annotations.NotNull;

public class ReportTextVH extends ItemViewBinder<String, ReportTextVH.ViewHolder> {


    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_text, viewGroup,false);
        return new ViewHolder(root);
    }
    /**
     * Read at bind time, so changing it affects only rows bound afterwards.
     */
    boolean blur = false;

    public void setBlur(boolean blur) {

        this.blur = blur;
    }
    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, String content) {
        viewHolder.tvContent.setText(content);
        // applyDimension scales dp by screen density; at density 2.0, 8 dp gives 16 px. Writing
        // visibility in both branches matters because a recycled row may carry the other state.
        if(blur){
            viewHolder.blurr_view.setVisibility(View.VISIBLE);
            viewHolder.blurr_view.setBlurRadius(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS,
                    viewHolder.tvContent.getResources().getDisplayMetrics()));
            viewHolder.blurr_view.setOverlayColor(BlurConstants.BLUR_COLOR);
        }else{
            viewHolder.blurr_view.setVisibility(View.GONE);
            viewHolder.blurr_view.setBlurRadius(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0,
                    viewHolder.tvContent.getResources().getDisplayMetrics()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvContent;
        private RealtimeBlurView blurr_view;
        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            blurr_view = itemView.findViewById(R.id.blurring_view);
        }
    }
}
