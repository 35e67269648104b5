/*
 * Shows prebuilt styled text, a SpannableStringBuilder, in a report text row, optionally under a
 * blur overlay. Each bind sets the text with its spans, then shows or hides the blur view
 * according to the binder-wide flag. Call setBlur before the rows are bound, since rows already on
 * screen keep their state until they are bound again.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.text.SpannableStringBuilder;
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

public class ReportTextSpannableVH extends ItemViewBinder<SpannableStringBuilder, ReportTextSpannableVH.ViewHolder> {


    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_text, viewGroup,false);
        return new ViewHolder(root);
    }

    /**
     * Shared by every row this binder binds, not stored per item.
     */
    boolean blur = false;

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, SpannableStringBuilder content) {
        viewHolder.tvContent.setText(content);
        // Display metrics come from the text view's resources, so the binder holds no context.
        // Both branches set visibility and radius, which resets recycled rows. The overlay color
        // is written only when blurring, while the hidden branch converts 0 dp, giving a 0 px
        // radius.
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
