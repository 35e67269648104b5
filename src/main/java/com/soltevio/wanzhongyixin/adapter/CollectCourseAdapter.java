/*
 * Fills one collected-course row from a CourseEntity. It shows a speaker line built from the
 * nickname and the auth text CommonHelper derives from the speaker's titles, then the title, a
 * lesson-count and study-count line, the category, a fixed label and a type tag. The cover image
 * is loaded by GlideEngine into iv_cover.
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

public class CollectCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public CollectCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity item) {
        BaseUserInfo userInfo = item.getSpeakerUser();
        if(userInfo!=null) {
            String auth = CommonHelper.getAuth(userInfo.getUserTitles());
            // The separator is added only when auth text exists, so nickname "A" with auth "B"
            // shows "A · B", while an empty auth leaves just "A".
            if(CommonHelper.isNotEmpty(auth)){
                auth = " · " + auth;
            }
            helper.setText(R.id.tv_speaker, CommonHelper.notNull(userInfo.getNickName())+auth);
        }else{
            // Cleared so a reused row does not keep the previous speaker's text.
            helper.setText(R.id.tv_speaker, "");
        }
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_total_time, item.getTimeLength() + "课时 | " + item.getLearnCount() + "次学习")
                .setText(R.id.tv_class_name, item.getClassify());
        helper.setText(R.id.tv_coast,"学习到了");
        // Rows are reused, so the tag is made visible again before the type check; otherwise a row
        // whose previous course had an unmatched type would keep the tag hidden. Any type other
        // than the three matched strings hides it again below.
        helper.setVisible(R.id.iv_tag,true);
        if("音频".equals(item.getType())){
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext,R.drawable.ic_audio_tag));
        }else if("视频".equals(item.getType())) {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext,R.drawable.ic_video_tag));
        }else if("图文".equals(item.getType())) {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext,R.drawable.ic_pic_tag));
        }else{
            helper.setVisible(R.id.iv_tag,false);
        }
        GlideEngine.createGlideEngine().loadNormalImage(mContext, item.getCoverImage(), helper.getView(R.id.iv_cover));
    }
}
