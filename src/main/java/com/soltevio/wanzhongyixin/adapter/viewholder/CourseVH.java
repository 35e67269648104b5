/*
 * MultiType binder for a course card showing a title with a type badge in front, the speaker's
 * nickname with an optional title label, the category, a price marker shown only for a positive
 * price, a cover image and a lesson and learn-count line. A tap anywhere on the card hands the
 * bound CourseEntity to the listener given at construction. getSpan builds the badge by decoding a
 * drawable, scaling it to 23 by 14 dp and laying it as an image span over a placeholder character
 * before the name.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.widget.CustomerImageSpan;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public class CourseVH extends ItemViewBinder<CourseEntity, CourseVH.ViewHolder> {

    /**
     * Supplies resources to getSpan and serves image loading for the binder's whole lifetime.
     */
    private Context mContext;
    private OnCourseItemClickListener onCourseItemClickListener;

    public CourseVH(@NonNull Context mContext, @NonNull OnCourseItemClickListener onCourseItemClickListener) {
        this.mContext = mContext;
        this.onCourseItemClickListener = onCourseItemClickListener;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_frag_study_recommend, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, CourseEntity courseEntity) {
        // The name goes through CommonHelper.notNull before getSpan puts the badge placeholder in
        // front of it.
        viewHolder.tvTitle.setText(getSpan(courseEntity.getType(), CommonHelper.notNull(courseEntity.getName())));
        BaseUserInfo userInfo = courseEntity.getSpeakerUser();
        if (userInfo != null) {
            // The speaker line is the nickname alone, or "nickname · label" when getAuth returns a
            // non-empty label from the user's titles; for example, nickname A with label L gives
            // "A · L".
            String auth = CommonHelper.getAuth(userInfo.getUserTitles());
            if (CommonHelper.isNotEmpty(auth)) {
                auth = " · " + auth;
            }
            viewHolder.tvSpeaker.setText(CommonHelper.notNull(userInfo.getNickName()) + auth);
        } else {
            // The speaker is cleared when missing, so a recycled card does not show the previous
            // course's speaker.
            viewHolder.tvSpeaker.setText("");
        }
        viewHolder.tvClassName.setText(courseEntity.getClassify());

        // A null, zero or negative price hides the marker, so 0.00 compares equal to ZERO and is
        // hidden while 9.90 shows it. Both branches set visibility because card views are
        // recycled.
        if (courseEntity.getPrice() == null || courseEntity.getPrice().compareTo(BigDecimal.ZERO) <= 0) {
            viewHolder.tvCoast.setVisibility(View.GONE);
        } else {
            viewHolder.tvCoast.setVisibility(View.VISIBLE);
        }
        GlideEngine.createGlideEngine().loadNormalImage(mContext, courseEntity.getCoverImage(), viewHolder.ivCover);
        // A course with timeLength 12 and learnCount 300 reads "12课时 | 300次学习".
        viewHolder.tvTotalTime.setText(courseEntity.getTimeLength() + "课时 | " + courseEntity.getLearnCount() +
                "次学习");
        // The listener captures this bind's course and replaces any listener left on the recycled
        // card by an earlier bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCourseItemClickListener.onItemClick(courseEntity);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvSpeaker;
        private TextView tvClassName;
        private TextView tvTotalTime;
        private TextView tvCoast;
        private ImageView ivCover;
        private ImageView ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSpeaker = itemView.findViewById(R.id.tv_speaker);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            tvTotalTime = itemView.findViewById(R.id.tv_total_time);
            tvCoast = itemView.findViewById(R.id.tv_coast);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }
    }

    /**
     * A type that matches none of the strings, or a null type, keeps the audio badge, because
     * resId starts as ic_audio_tag.
     */
    private SpannableString getSpan(String type, String name) {
        int resId = R.drawable.ic_audio_tag;
        if ("音频".equals(type)) {
            resId = R.drawable.ic_audio_tag;
        } else if ("视频".equals(type)) {
            resId = R.drawable.ic_video_tag;
        } else if ("图文".equals(type)) {
            resId = R.drawable.ic_pic_tag;
        }
        // The first character only holds the place of the badge, since the image span set below
        // covers index 0 to 1 and draws in its place, and the space separates the badge from the
        // name.
        String txt = "1 " + name;
        SpannableString imgSpanText = new SpannableString(txt);
        Bitmap oldBmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
        int oldWidth = oldBmp.getWidth();
        int oldHeight = oldBmp.getHeight();

        int newWidth = ConvertUtils.dp2px(23);
        int newHeight = ConvertUtils.dp2px(14);
        //计算缩放比例
        float scaleWidth = ((float) newWidth / oldWidth);
        float scaleHeight = ((float) newHeight / oldHeight);
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //得到缩放后的图片
        oldBmp = Bitmap.createBitmap(oldBmp, 0, 0, oldWidth, oldHeight, matrix, true);
        CustomerImageSpan imgSpan = new CustomerImageSpan(mContext, oldBmp);
        //用ImageSpan把文本和图标结合起来
        imgSpanText.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }

    /**
     * Implemented by the host to handle a tap on a course card.
     */
    public interface OnCourseItemClickListener {
        void onItemClick(CourseEntity courseEntity);
    }
}
