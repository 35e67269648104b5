/*
 * MultiType binder for the row that offers to clear the recent learning record: it inflates the
 * row layout and connects its clean view to the listener passed in. Binding reads no field of the
 * item and only connects the click listener.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.CourseCleanLearnRecord;

import org.jetbrains.annotations.NotNull;

public class CourseCleanRecordVH extends ItemViewBinder<CourseCleanLearnRecord, CourseCleanRecordVH.ViewHolder> {

    /**
     * Held for the binder's lifetime and reached from the click of every bound row.
     */
    private CleanRecentRecordListener cleanRecentRecordListener;

    public CourseCleanRecordVH(@NonNull CleanRecentRecordListener cleanRecentRecordListener) {
        this.cleanRecentRecordListener = cleanRecentRecordListener;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_course_clean_record_layout, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, CourseCleanLearnRecord item) {
        // The listener is rebuilt on every bind and replaces the previous one on the recycled
        // view, and the null check runs at click time rather than at bind time.
        viewHolder.tvCleanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanRecentRecordListener != null) {
                    cleanRecentRecordListener.onClean();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCleanView;

        ViewHolder(View itemView) {
            super(itemView);
            tvCleanView = itemView.findViewById(R.id.tv_clean_record);
        }
    }

    /**
     * Implemented by the host to perform the clearing when the clean view is tapped.
     */
    public interface CleanRecentRecordListener {
        void onClean();
    }
}
