/*
 * Binds a course search result to a row showing the title, speaker, category, a priced marker,
 * cover image, lesson count and media-type tag. Tapping the row opens CourseActivity for that
 * course. Every view's state, including visibility, is written on each bind, so recycled rows
 * don't keep the previous course's marker or tag. The constructor's context loads the cover,
 * resolves the tag drawables and starts the activity.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public class SearchCourseVH extends ItemViewBinder<CourseDetailEntity, SearchCourseVH.ViewHolder> {

    public interface OnCourseItemClickListener{
        void onItemClick(CourseEntity courseEntity);
    }

    /**
     * Needed outside the view tree for Glide loading, drawable lookup and starting CourseActivity.
     */
    private Context mContext;

    public SearchCourseVH(@NonNull Context context){
        this.mContext = context;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_search_course, viewGroup,false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, CourseDetailEntity courseEntity) {
        viewHolder.tvTitle.setText(courseEntity.getName());
        // Stays empty when the course has no speaker user, so a recycled row's old speaker text is
        // cleared. Otherwise it is the nickname, a separator dot and the result of
        // CommonHelper.getAuth on the user's titles, passed through CommonHelper.notNull.
        String speaker = "";
        BaseUserInfo userInfo = courseEntity.getSpeakerUser();
        if(userInfo!=null){
            speaker = CommonHelper.notNull(userInfo.getNickName()+" · "+CommonHelper.getAuth(userInfo.getUserTitles()));
        }

        viewHolder.tvSpeaker.setText(speaker);
        viewHolder.tvClassName.setText(courseEntity.getClassify());
        // The priced marker shows only when the price is strictly above 0. A null price or 0
        // hides it, and both branches reset recycled rows.
        if(courseEntity.getPrice()!=null&&courseEntity.getPrice().compareTo(BigDecimal.ZERO)>0){
            viewHolder.tvCoast.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvCoast.setVisibility(View.GONE);
        }

        // Loaded on each bind so the cover matches the current course on a recycled view.
        GlideEngine.createGlideEngine().loadNormalImage(mContext,courseEntity.getCoverImage(),viewHolder.ivCover);
        // String concatenation turns the lesson count into text, so a time length of 12 becomes
        // "12" followed by the suffix.
        viewHolder.tvTotalTime.setText(courseEntity.getTimeLength()+"课时");

        // Made visible first because a recycled row may have had the tag hidden. Only the three
        // known type strings keep it shown, each with its own drawable, and any other type,
        // including null, hides it again. Comparing from the literal side means a null type does
        // not throw.
        viewHolder.ivTag.setVisibility(View.VISIBLE);
        if("音频".equals(courseEntity.getType())){
            viewHolder.ivTag.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_audio_tag));
        }else if("视频".equals(courseEntity.getType())){
            viewHolder.ivTag.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_video_tag));
        }else if("图文".equals(courseEntity.getType())){
            viewHolder.ivTag.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_pic_tag));
        }else{
            viewHolder.ivTag.setVisibility(View.GONE);
        }
        // The listener captures this course, so a recycled row opens the course it currently
        // shows. CourseActivity receives the course id under "id".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseActivity.class);
                intent.putExtra("id", courseEntity.getId());
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private ImageView ivTag;
        private TextView tvSpeaker;
        private TextView tvClassName;
        private TextView tvTotalTime;
        private TextView tvCoast;
        private ImageView ivCover;
        private ImageView ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivTag = itemView.findViewById(R.id.iv_tag);
            tvSpeaker = itemView.findViewById(R.id.tv_speaker);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            tvTotalTime = itemView.findViewById(R.id.tv_total_time);
            tvCoast = itemView.findViewById(R.id.tv_coast);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }
}
