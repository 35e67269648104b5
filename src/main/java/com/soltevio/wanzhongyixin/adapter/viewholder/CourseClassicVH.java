/*
 * MultiType binder for a course section header that shows the title and, for type 1 headers only,
 * a visible "see all" view whose clicks go to the listener given at construction. Other types hide
 * that view with GONE, so it takes no space in the row.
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
import com.soltevio.wanzhongyixin.entity.CourseClassic;

import org.jetbrains.annotations.NotNull;

public class CourseClassicVH extends ItemViewBinder<CourseClassic, CourseClassicVH.ViewHolder> {

    /**
     * Set once in the constructor and shared by every row this binder binds.
     */
    private OnSeeMyAllListener onSeeMyAllListener;

    public CourseClassicVH(@NonNull OnSeeMyAllListener onSeeMyAllListener) {
        this.onSeeMyAllListener = onSeeMyAllListener;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_course_classic, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, @NotNull CourseClassic courseClassic) {
        viewHolder.tvTitle.setText(courseClassic.getTitle());
        // Both branches set visibility because holders are recycled, and otherwise a type 1
        // header's see-all view would stay visible on a later header of another type.
        if (courseClassic.getType() == 1) {
            viewHolder.seeAllView.setVisibility(View.VISIBLE);
            if (onSeeMyAllListener != null) {
                // Each bind installs a new click listener that replaces the old one, so callbacks
                // never stack on the view.
                viewHolder.seeAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSeeMyAllListener.onSee();
                    }
                });
            }
        } else {
            viewHolder.seeAllView.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the two views, found once when the holder is created, so binding needs no further
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView seeAllView;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_class_name);
            seeAllView = itemView.findViewById(R.id.tv_see_all);
        }
    }

    /**
     * Implemented by the host to react to a tap on the see-all view.
     */
    public interface OnSeeMyAllListener {
        void onSee();
    }
}
