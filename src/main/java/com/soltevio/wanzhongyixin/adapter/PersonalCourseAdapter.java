/*
 * Binds CourseEntity rows: a title led by a type-tag image, the speaker with an optional title
 * suffix, the classification, a price marker, the cover, and the lesson and learn counts. Tapping
 * a row opens CourseActivity with the course id. getSpan builds the title by decoding the tag
 * drawable, scaling it to 23×14 dp, and laying it over a placeholder first character.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;
import com.soltevio.wanzhongyixin.widget.CustomerImageSpan;

import java.math.BigDecimal;

public class PersonalCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public PersonalCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseEntity courseEntity) {
        helper.setText(R.id.tv_title,getSpan(courseEntity.getType(), CommonHelper.notNull(courseEntity.getName())));

        BaseUserInfo userInfo = courseEntity.getSpeakerUser();
        if (userInfo != null) {
            // The separator is added only when getAuth returns something, so a speaker with no
            // title shows just the nickname.
            String auth = CommonHelper.getAuth(userInfo.getUserTitles());
            if(CommonHelper.isNotEmpty(auth)){
                auth = " · "+auth;
            }
            helper.setText(R.id.tv_speaker, CommonHelper.notNull(userInfo.getNickName())+auth);
        } else {
            helper.setText(R.id.tv_speaker, "");
        }

        helper.setText(R.id.tv_class_name,courseEntity.getClassify());

        // In BaseViewHolder, setGone's flag means visible. tv_coast therefore shows only for a
        // price above zero; a null or zero price hides it.
        if (courseEntity.getPrice() != null && courseEntity.getPrice().compareTo(BigDecimal.ZERO) > 0) {
            helper.setGone(R.id.tv_coast,true);
        } else {
            helper.setGone(R.id.tv_coast,false);
        }


        GlideEngine.createGlideEngine().loadNormalImage(mContext,courseEntity.getCoverImage(), helper.getView(R.id.iv_cover));

        // For example, timeLength 12 and learnCount 300 give "12课时 | 300次学习".
        helper.setText(R.id.tv_total_time,courseEntity.getTimeLength() + "课时 | " + courseEntity.getLearnCount() + "次学习");

        // The listener is set again on each bind so the click uses this row's course rather than
        // one from an earlier bind of the recycled view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseActivity.class);
                intent.putExtra("id",courseEntity.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Video and image-text types get their own tags. Audio, null and any unrecognized type all
     * fall back to the audio tag.
     */
    private SpannableString getSpan(String type,String name) {
        int tag;
        if ("音频".equals(type)) {
            tag = R.drawable.ic_audio_tag;
        } else if ("视频".equals(type)) {
            tag = R.drawable.ic_video_tag;
        } else if ("图文".equals(type)) {
            tag = R.drawable.ic_pic_tag;
        } else {
            tag = R.drawable.ic_audio_tag;
        }
        // 首个字符作为占位，随后被缩放后的类型标签图片替换
        String text = 1 + " "+name;
        // The text is "1 " plus the name. The span covers index 0 only, so the space stays as a
        // gap between the tag and the name.
        SpannableString imgSpanText = new SpannableString(text);
        Bitmap oldBmp = BitmapFactory.decodeResource(mContext.getResources(), tag);
        int width = oldBmp.getWidth();
        int height = oldBmp.getHeight();
        int newWidth = ConvertUtils.dp2px(23);
        int newHeight = ConvertUtils.dp2px(14);
        // Each axis is scaled independently, so the tag is stretched to exactly 23×14 dp whatever
        // its source ratio. For example, a 46×28 px bitmap at density 3 gets 69/46 and 42/28, both
        // 1.5.
        float scaleWidth = (float)newWidth / (float)width ;
        float scaleHeight = (float)newHeight / (float)height ;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap with filtering returns the scaled copy, which replaces oldBmp before it is
        // wrapped in the span.
        oldBmp = Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
        CustomerImageSpan imageSpan = new CustomerImageSpan(mContext,oldBmp);
        imgSpanText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }

}
