/*
 * Binds course rows with a title, name, cover image and either a learn-progress percentage or a
 * learn count. It also decides whether a small tag is shown, looking first at the item's progress
 * and then at the adapter-wide type from setType.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.CourseSubEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

/**
 * Description:常规课程
 */
public class SubCourseAdapter extends BaseQuickAdapter<CourseSubEntity, BaseViewHolder> {

    /**
     * Defaults to 0, which hides the tag for courses not yet started until setType changes it.
     */
    private int type;//课程类型

    public SubCourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSubEntity item) {
        // A progress of 45 gives "已学45%". A progress of zero or less shows the learn count, read
        // through CommonHelper.getIntValue, followed by "次学习".
        helper.setText(R.id.tv_index, item.getTitle())
                .setText(R.id.tv_see_count, item.getLearnProgress() > 0 ? "已学" + item.getLearnProgress() + "%" : CommonHelper.getIntValue(item.getLearnCount()) + "次学习")
                .setText(R.id.tv_title, item.getName());

        GlideEngine.createGlideEngine().loadNormalImage(mContext, item.getCoverImage(), helper.getView(R.id.iv_cover));
        TextView tvTag = helper.getView(R.id.tv_tag);
        if (item.getLearnProgress() > 0) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("上次学到");
        } else {
            // Only type 2 shows the "试听" tag, and only when isFree is 1. Every branch sets the
            // visibility because rows are recycled.
            switch (type) {
                case 0:
                case 1:
                    tvTag.setVisibility(View.GONE);
                    break;
                case 2:
                    if (item.getIsFree() == 1) {
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setText("试听");
                    } else {
                        tvTag.setVisibility(View.GONE);
                    }
                    break;
                default:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
