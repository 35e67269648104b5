/*
 * Binds a CommunityRecommendState as the recommendation list's header row, inflating the header
 * layout and showing the state's title.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.CommunityRecommendState;

import org.jetbrains.annotations.NotNull;

public class RecommendHeaderVH extends ItemViewBinder<CommunityRecommendState, RecommendHeaderVH.ViewHolder> {
    private Context context;

    public RecommendHeaderVH(Context context) {
        this.context = context;
    }

    /**
     * The single text view is found under R.id.tv_switch and receives the title.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_switch);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // Inflated against parent without attaching, so the header keeps its layout params while
        // RecyclerView adds it.
        View root = inflater.inflate(R.layout.layout_communicate_recommend_header, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, CommunityRecommendState state) {
        // Set on every bind, since a recycled header holder would otherwise show an earlier title.
        holder.tvTitle.setText(state.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
