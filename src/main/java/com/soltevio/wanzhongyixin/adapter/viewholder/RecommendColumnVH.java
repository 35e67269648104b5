/*
 * Binds ColumnListEntity items into the community recommendation list. onCreateViewHolder inflates
 * the column card and caches its title, intro, counter and cover views. onBindViewHolder fills
 * those views from the entity and loads the cover through GlideEngine with the constructor's
 * Context.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.ColumnListEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import org.jetbrains.annotations.NotNull;

public class RecommendColumnVH extends ItemViewBinder<ColumnListEntity, RecommendColumnVH.ViewHolder> {
    private Context context;

    public RecommendColumnVH(Context context) {
        this.context = context;
    }


    /**
     * Views are looked up once at inflation, so each bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvNum;
        private ImageView ivCover;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNum = itemView.findViewById(R.id.tv_nums);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot false leaves adding the row to RecyclerView while keeping the layout's size
        // params.
        View root = inflater.inflate(R.layout.item_community_recommend_column, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, ColumnListEntity columnListEntity) {
        holder.tvTitle.setText(columnListEntity.getTitle());
        holder.tvContent.setText(columnListEntity.getIntroduction());
        // Shows like, comment and view counts, e.g. "5赞 . 2评论 . 40次浏览".
        holder.tvNum.setText(columnListEntity.getLikeNum() + "赞 . " + columnListEntity.getCommentNum() + "评论 . " + columnListEntity.getViewTimes() + "次浏览");
        GlideEngine.createGlideEngine().loadNormalImage(context, columnListEntity.getPicAddr(), holder.ivCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Joins a user's profile into a sentence. Once a user exists, the sex text and "，" are always
     * added. Then come "N岁，" when a birthday is set, "居住在city。" from the profile city or else the
     * located city, and the story followed by "，". The experience is always appended last, even
     * with no user, and becomes empty text when null. Example: age 25, no city, story S and
     * experience E give "<sex>，25岁，S，E".
     */
    private String getContent(BaseUserInfo user, String cureExperience) {
        StringBuilder builder = new StringBuilder();
        if (user != null) {
            builder.append(ArrayHelper.getSex(user.getGender()));
            builder.append("，");
            if (CommonHelper.isNotEmpty(user.getBirthday())) {
                builder.append(TimeHelper.getAge(TimeUtils.string2Date(user.getBirthday())));
                builder.append("岁，");
            }
            if (CommonHelper.isNotEmpty(user.getCity())) {
                builder.append("居住在");
                builder.append(user.getCity());
                builder.append("。");
            } else if (user.getLocation() != null && CommonHelper.isNotEmpty(user.getLocation().getCity())) {//如果城市不存在则使用定位城市
                builder.append("居住在");
                builder.append(user.getLocation().getCity());
                builder.append("。");
            }

            if (CommonHelper.isNotEmpty(user.getMystory())) {
                builder.append(user.getMystory());
                builder.append("，");
            }
        }
        builder.append(CommonHelper.notNull(cureExperience));
        return builder.toString();
    }
}
