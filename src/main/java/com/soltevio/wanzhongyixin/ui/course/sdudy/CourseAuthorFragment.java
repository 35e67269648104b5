/*
 * Shows a course speaker's picture and a speaker line for the study page. newInstance stores the
 * CourserInfo under "speaker", and initView reads it back once the view is bound. Callers should
 * create the fragment through newInstance; otherwise getArguments() has nothing to read. loadData
 * does nothing, so the content is set only once, in initView.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.entity.CourserInfo;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

/**
 * 作者
 */
public class CourseAuthorFragment extends LazyFragment {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Read from the arguments in initView. It may be null if the argument held no value.
     */
    private CourserInfo speakerInfo;

    public CourseAuthorFragment() {
    }

    public static CourseAuthorFragment newInstance(CourserInfo courseSpeakerInfo) {
        Bundle args = new Bundle();
        args.putSerializable("speaker", courseSpeakerInfo);
        CourseAuthorFragment frag = new CourseAuthorFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_course_author;
    }

    @Override
    protected void initView() {
        // When the info is missing, the defaults below are kept: an empty picture path and a
        // single newline as the text.
        speakerInfo = (CourserInfo) getArguments().getSerializable("speaker");
        String pic = "";
        String info = "\n";
        if (speakerInfo != null) {
            // Both the header URL and the name pass through CommonHelper.notNull before they are
            // used.
            pic = CommonHelper.notNull(speakerInfo.getSpeakerHeader());
            info = "主讲人：" + CommonHelper.notNull(speakerInfo.getName());
        }
        GlideEngine.createGlideEngine().loadNormalImage(getContext(), pic, ivCover);
        tvInfo.setText(info);
    }

    @Override
    protected void loadData() {
    }
}
