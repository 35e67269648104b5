/*
 * Shows the script text of the lesson being played: it starts with the audio helper's current
 * content and then replaces it with each MediaContentEvent posted while the view exists.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy;

import android.widget.TextView;

import butterknife.BindView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.entity.event.MediaContentEvent;
import com.soltevio.wanzhongyixin.helper.AudioPlayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文稿：当前播放课程的文字内容，切换课程时随 MediaContentEvent 更新
 */
public class CourseLyricsFragment extends LazyFragment {
    @BindView(R.id.tv_lyrics)
    TextView tvLyrics;

    @Override
    protected Object getLayout() {
        return R.layout.frag_course_lyrics;
    }

    @Override
    protected void initView() {
        // Set before registering, so the text is right even when no event arrives.
        tvLyrics.setText(AudioPlayHelper.getInstance(getContext()).getCurrentContent());
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Delivered on the main thread because it writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContent(MediaContentEvent event) {
        tvLyrics.setText(event.getContent());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
