/*
 * Binds each CourseEntity into a list row showing a title led by an inline type badge, a speaker
 * line, the category, a price-dependent label, the cover image and a lessons/learn-count line.
 * Tapping the row opens CourseActivity for that course. BaseQuickAdapter calls convert for every
 * row it binds. convert calls getSpan, which decodes and rescales the badge bitmap, so the title
 * span is rebuilt on every bind.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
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

public class CourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public CourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseEntity courseEntity) {
        // getSpan returns the title with its first character covered by the type badge. notNull
        // guards the name before it is concatenated.
        helper.setText(R.id.tv_title, getSpan(courseEntity.getType(), CommonHelper.notNull(courseEntity.getName())));
        BaseUserInfo userInfo = courseEntity.getSpeakerUser();
        // Both branches set tv_speaker, so a recycled row never keeps the previous course's
        // speaker text.
        if (userInfo != null) {
            String auth = CommonHelper.getAuth(userInfo.getUserTitles());
            if (CommonHelper.isNotEmpty(auth)) {
                // The separator is added only when auth has content, giving nickname + " · " +
                // auth. An empty auth leaves just the nickname.
                auth = " · " + auth;
            }
            helper.setText(R.id.tv_speaker, CommonHelper.notNull(userInfo.getNickName()) + auth);
        } else {
            helper.setText(R.id.tv_speaker, "");
        }

        helper.setText(R.id.tv_class_name, courseEntity.getClassify());
        // tv_coast gets visible=true only for a price strictly above zero. A null or zero price
        // passes false, which hides it.
        if (courseEntity.getPrice() != null && courseEntity.getPrice().compareTo(BigDecimal.ZERO) > 0) {
            helper.setGone(R.id.tv_coast, true);
        } else {
            helper.setGone(R.id.tv_coast, false);
        }
        GlideEngine.createGlideEngine().loadNormalImage(mContext, courseEntity.getCoverImage(), helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_total_time, courseEntity.getTimeLength() + "课时" + " | " + courseEntity.getLearnCount() + "次学习");
        // The listener captures the courseEntity of this bind, and each rebind replaces it. A
        // click therefore opens the course currently shown in the row, passing its id as the "id"
        // extra.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseActivity.class);
                intent.putExtra("id", courseEntity.getId());
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Types other than the three known labels, including null, fall back to the audio badge.
     */
    private SpannableString getSpan(String typeName, String currentTitle) {
        int resourceId;

        if ("音频".equals(typeName)) {
            resourceId = R.drawable.ic_audio_tag;
        } else if ("视频".equals(typeName)) {
            resourceId = R.drawable.ic_video_tag;
        } else if ("图文".equals(typeName)) {
            resourceId = R.drawable.ic_pic_tag;
        } else {
            resourceId = R.drawable.ic_audio_tag;
        }
        // The leading "1" is a placeholder character that the image span over index 0..1 draws
        // over. The space keeps the badge apart from the title.
        String text = "1 " + currentTitle;
        SpannableString imgSpanText = new SpannableString(text);
        Bitmap oldBmp = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
        int oldWidth = oldBmp.getWidth();
        int oldHeight = oldBmp.getHeight();

        int newWidth = ConvertUtils.dp2px(23);
        int newHeight = ConvertUtils.dp2px(14);

        //得到缩放比例
        float scaleWidth = newWidth / (float) oldWidth;
        // Width and height are scaled independently, so the badge always ends up exactly 23x14 dp
        // whatever its source ratio. For example, a 46x28 px source at density 3 (69x42 px target)
        // scales by 1.5 on both axes.
        float scaleHeight = newHeight / (float) oldHeight;

        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // The scaled copy replaces the reference. The last argument, true, turns on filtering to
        // smooth the resize.
        oldBmp = Bitmap.createBitmap(oldBmp, 0, 0, oldWidth, oldHeight, matrix, true);

        CustomerImageSpan imageSpan = new CustomerImageSpan(mContext, oldBmp);
        imgSpanText.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return imgSpanText;
    }

}
