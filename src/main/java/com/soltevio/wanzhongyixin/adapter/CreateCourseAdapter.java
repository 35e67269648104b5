/*
 * Binds each CourseEntity into a row with speaker, title, lesson and learn counts, category, a
 * separate type-badge ImageView and the cover image. Unlike the span-based title in CourseAdapter,
 * the badge here is its own view. The adapter registers no click handling.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

public class CreateCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public CreateCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity item) {

        BaseUserInfo baseUserInfo = item.getSpeakerUser();
        // With no speaker the text is cleared, so a recycled row does not show a stale name.
        if (baseUserInfo != null) {
            String auth=CommonHelper.getAuth(baseUserInfo.getUserTitles());
            if(CommonHelper.isNotEmpty(auth)) {
                auth=" · "+auth;
            }
            helper.setText(R.id.tv_speaker,CommonHelper.notNull(baseUserInfo.getNickName())+ auth);
        } else {
            helper.setText(R.id.tv_speaker,"");
        }
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_total_time, item.getTimeLength() + "课时 | " + item.getLearnCount() + "次学习")
                .setText(R.id.tv_class_name, item.getClassify());

        // The badge is made visible first because a recycled holder may have been hidden by the
        // last branch for an earlier item. Any type other than the three known labels hides it
        // again.
        helper.setVisible(R.id.iv_tag, true);
        if ("音频".equals(item.getType())) {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext, R.drawable.ic_audio_tag));
        } else if ("视频".equals(item.getType())) {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext, R.drawable.ic_video_tag));
        } else if ("图文".equals(item.getType())) {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext, R.drawable.ic_pic_tag));
        } else {
            helper.setVisible(R.id.iv_tag, false);
        }
        GlideEngine.createGlideEngine().loadNormalImage(mContext, item.getCoverImage(), helper.getView(R.id.iv_cover));
    }
}
