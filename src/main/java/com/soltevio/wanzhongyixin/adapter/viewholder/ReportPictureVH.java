/*
 * Shows a report's pictures as a three-column grid, optionally covered by a blur overlay. The
 * ViewHolder sets up the inner grid once. Each bind makes a fresh ShowPhotoAdapter from the stored
 * context, feeds it the item's picture paths, and shows or hides the blur view from the
 * binder-wide blur flag. setBlur affects only rows bound after the call.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ShowPhotoAdapter;
import com.soltevio.wanzhongyixin.entity.ReportPicture;
import com.soltevio.wanzhongyixin.ui.medical_record.report.BlurConstants;

import org.jetbrains.annotations.NotNull;

public class ReportPictureVH extends ItemViewBinder<ReportPicture, ReportPictureVH.ViewHolder> {
    /**
     * Used both to build each photo adapter and to read display metrics for the dp-to-pixel
     * conversion.
     */
    private Context context;

    public ReportPictureVH(Context context){
        this.context = context;
    }

    /**
     * One flag for the whole binder, not per item: every picture row bound while it is true gets
     * the overlay.
     */
    boolean blur = false;

    public void setBlur(boolean blur) {

        this.blur = blur;
    }
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_report_picture, viewGroup,false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, ReportPicture picture) {
        ShowPhotoAdapter showPhotoAdapter = new ShowPhotoAdapter(context);
        viewHolder.recyclerView.setAdapter(showPhotoAdapter);
        showPhotoAdapter.setData(picture.getPicPath());
        // Both branches write visibility and radius, so a recycled row that was blurred is cleared
        // when the flag is false. TypedValue.applyDimension multiplies dp by the display density;
        // at density 3.0, a radius of 4 dp becomes 12 px. The false branch converts 0 dp, which
        // gives 0.
        if(blur){
            viewHolder.blurr_view.setVisibility(View.VISIBLE);
            viewHolder.blurr_view.setBlurRadius(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS,
                    context.getResources().getDisplayMetrics()));
            viewHolder.blurr_view.setOverlayColor(BlurConstants.BLUR_COLOR);
        }else{
            viewHolder.blurr_view.setVisibility(View.GONE);
            viewHolder.blurr_view.setBlurRadius(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0,
                    context.getResources().getDisplayMetrics()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerView;
        private RealtimeBlurView blurr_view;
        ViewHolder(View itemView) {
            super(itemView);
            blurr_view = itemView.findViewById(R.id.blurring_view);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // Three columns are set here once per row view. Nested scrolling is off so the inner
            // grid does not take part in nested scrolling with the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
