/*
 * Runs a full-screen audio player page on top of the shared AudioPlayHelper. initView uses the
 * "from_flag" extra to choose its path: load the playlist passed in the intent, or resume whatever
 * the helper already holds. It then builds a blurred cover background, a two-page author/lyrics
 * pager kept in step with a radio group, and a seek bar. A Handler polls the helper every second
 * to move the seek bar and the elapsed time. EventBus events refresh the title and info, and stop
 * polling on state 3. Collecting goes through CourseStudyPresenter, whose success callbacks flip
 * isCollect and redraw the button.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ms_square.etsyblur.BlurringView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.MainViewPagerAdapter;
import com.soltevio.wanzhongyixin.adapter.SubCourseDetailEntity;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.CourseSubEntity;
import com.soltevio.wanzhongyixin.entity.CourserInfo;
import com.soltevio.wanzhongyixin.entity.event.PlayControllerEvent;
import com.soltevio.wanzhongyixin.entity.event.UpdateInfoEvent;
import com.soltevio.wanzhongyixin.helper.AudioPlayHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.comment.dialog.BottomSheetCommentFragment;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;
import com.soltevio.wanzhongyixin.widget.float_view.LastWindowInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上次播放
 * 学习页面
 */
public class CourseStudyActivity extends MvpBaseActivity<CourseStudyPresenter> implements ICourseStudyView {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.bg_blurr_view)
    BlurringView bgBlurringView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_author)
    RadioButton rbAuthor;
    @BindView(R.id.rb_lyrics)
    RadioButton rbLyrics;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    private AudioPlayHelper audioPlayHelper;
    private NotificationManager notificationManager;
    /**
     * A value of 0 or 1 means the playlist, position and speaker arrive in the intent extras; any
     * other value resumes the helper's current state.
     */
    private int from_flag = 0;//判断来自哪里
    private static final int UPDATE_PROGRESS = 1;
    /**
     * Starts from the helper's CourserInfo and changes only in the presenter's success callbacks,
     * so a failed request leaves the button unchanged.
     */
    private boolean isCollect = false;
    /**
     * The handler reschedules itself each second. removeMessages runs before the delayed send, so
     * at most one UPDATE_PROGRESS is pending even when showAudioInfo is called repeatedly.
     * Progress values are in milliseconds, as formatProgressToTime assumes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                int progress = audioPlayHelper.getProgress();
                tvCurrentTime.setText(formatProgressToTime(progress));
                seekBar.setProgress(progress);
                handler.removeMessages(UPDATE_PROGRESS);
                handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            }
        }
    };
    /**
     * A new sheet is created on every comment() call.
     */
    BottomSheetCommentFragment fullBottomSheetFragment;

    @Override
    protected Object getLayout() {
        return R.layout.activity_course_study;
    }

    @Override
    protected void initView() {
        audioPlayHelper = AudioPlayHelper.getInstance(getApplicationContext());
        from_flag = getIntent().getIntExtra("from_flag", 0);
        // A value of -1 means "do not call play()" at the end of initView. Only the branch that
        // loads a new playlist leaves a real index here.
        int position = -1;
        if (from_flag == 0 || from_flag == 1) {
            List<CourseSubEntity> audioList = (List<CourseSubEntity>) getIntent().getExtras().getSerializable("list");
            position = getIntent().getExtras().getInt("position", 0);
            CourserInfo courseSpeakerInfo = (CourserInfo) getIntent().getExtras().getSerializable("speaker");
            // An empty or missing playlist shows a toast and returns before any other view setup,
            // so the pager, background and seek bar stay unset.
            if (audioList == null || audioList.size() < 1) {
                ToastUtils.showShort("播放列表为空");
                return;
            }
            String oldId = "123";
            CourseSubEntity oldEntity = audioPlayHelper.getCurrentCourse();
            if (oldEntity != null) {
                oldId = oldEntity.getId();
            }
            // Playback is kept without reloading only when both the course id matches and the item
            // at the requested position is the helper's current item. For example, the same course
            // with list[2] already playing skips play() and just redraws through showAudioInfo.
            if (courseSpeakerInfo.getId().equals(audioPlayHelper.getCourseId())
                    && audioList.get(position).getId().equals(oldId)) {
                //播放列表不刷新
                position = -1;
                showAudioInfo();
            } else {
                // For a different course or item, playback stops and the playlist and course info
                // are replaced. The play(position) call at the end of initView starts the chosen
                // item.
                audioPlayHelper.stop();
                audioPlayHelper.setData(audioList);
                audioPlayHelper.setCourserInfo(courseSpeakerInfo);
            }
        } else {
            // On the resume path, playback restarts if it was paused.
            if (!audioPlayHelper.isPlaying()) {
                audioPlayHelper.start();
            }
            showAudioInfo();
        }
        // The status bar is made transparent, so the content is padded by the status bar height to
        // stay below it.
        llContent.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        com.soltevio.wanzhongyixin.utils.BarUtils.setStatusBarColor(this,
                getResources().getColor(R.color.transparent), 0);
        tvTitle.setText(audioPlayHelper.getCourseName());

        GlideEngine.createGlideEngine().loadBgImage(this, audioPlayHelper.getCourserInfo().getCover(), ivBg);
        // The blur view renders ivBg, so the cover image is loaded into ivBg first.
        bgBlurringView.blurredView(ivBg);
        isCollect = audioPlayHelper.getCourserInfo().isCollect();
        updateCollect();

        // Pages and radio button ids are added in the same order, so page index i maps to radio
        // button i in onPageSelected.
        List<Fragment> fragments = new ArrayList<>();
        List<Integer> radioButtons = new ArrayList<>();
        fragments.add(CourseAuthorFragment.newInstance(audioPlayHelper.getCourserInfo()));
        fragments.add(new CourseLyricsFragment());
        radioButtons.add(rbAuthor.getId());
        radioButtons.add(rbLyrics.getId());

        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so neither page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroup.check(radioButtons.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0, false);
        radioGroup.check(radioButtons.get(0));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from the handler also fires this callback. The fromUser check keeps
                // each one-second tick from seeking the player.
                if (fromUser) {
                    audioPlayHelper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Deferred to the end so the helper already has the new data and course info set above.
        if (position != -1) {
            audioPlayHelper.play(position);
        }
    }

    /**
     * Hides the floating window while this page is visible; back() turns it on again when audio is
     * still playing.
     */
    @Override
    protected void onResume() {
        //隐藏悬浮窗
        LastWindowInfo.getInstance().setShowWindow(false);
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_next, R.id.iv_play, R.id.iv_pre, R.id.iv_share, R.id.tv_info,
            R.id.tv_comment, R.id.tv_collect})
    public void onViewClicked(View view) {
        // The play button toggles playback and shows the opposite action: a pause icon while
        // playing, a play icon while paused.
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_next:
                audioPlayHelper.next();
                break;
            case R.id.iv_play:
                if (audioPlayHelper.isPlaying()) {
                    audioPlayHelper.pause();
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
                } else {
                    audioPlayHelper.start();
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                }
                break;
            case R.id.iv_pre:
                audioPlayHelper.last();
                break;
            case R.id.iv_share:
                // TODO: 分享功能
                ToastUtils.showShort("功能暂未开放");
                break;
            case R.id.tv_info:
                //课程详情
                Intent courseIntent = new Intent(getContext(), CourseActivity.class);
                courseIntent.putExtra("id", audioPlayHelper.getCourseId());
                startActivity(courseIntent);
                // The course detail page opens first, then this page closes through back(), so the
                // floating window appears if audio is playing.
                back();
                break;
            case R.id.tv_comment:
                //进入评论页面
                comment();
                break;
            case R.id.tv_collect:
                //收藏
                if (isCollect) {
                    mPresenter.cancelCollectCourse(audioPlayHelper.getCourseId());
                } else {
                    mPresenter.collectCourse(audioPlayHelper.getCourseId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected CourseStudyPresenter createPresenter() {
        return new CourseStudyPresenter();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Clears pending progress ticks so the handler no longer touches this activity's views
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void getDataError(String msg) {
        // A load failure shows the message and closes the page.
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void getDataSuccess(SubCourseDetailEntity data) {
        // A null result is ignored. Only the video type gets a toast.
        if (data == null) {
            return;
        }
        if ("音频".equals(data.getType())) {
            // TODO: 展示音频

        } else if ("视频".equals(data.getType())) {
            ToastUtils.showShort("暂不支持视频课程");
        }
    }

    /**
     * Redraws the title, total time and play icon from the helper. Because seekBar's max is the
     * total duration, the tick's progress maps straight onto the bar. sendEmptyMessage starts the
     * one-second polling loop.
     */
    private void showAudioInfo() {
        onMessageCourseSubEntity(audioPlayHelper.getCurrentCourse());
        int totalDuration = audioPlayHelper.getDuration();
        tvTotalTime.setText(formatProgressToTime(totalDuration));
        seekBar.setMax(totalDuration);
        // 判断是否播放
        if (audioPlayHelper.isPlaying()) {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        } else {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        }
        handler.sendEmptyMessage(UPDATE_PROGRESS);
    }

    /**
     * Turns milliseconds into zero-padded mm:ss. For example, 125000 gives 2 minutes and 5
     * seconds, "02:05". Minutes are not capped at 59, so 3600000 gives "60:00".
     */
    private String formatProgressToTime(int progress) {
        int minutes = progress / 1000 / 60;
        int seconds = progress / 1000 % 60;
        return (minutes > 9 ? minutes : ("0" + minutes)) + ":" + (seconds > 9 ? seconds : ("0" + seconds));
    }

    /**
     * Every exit path goes through here: the back button, the system back key and the course-info
     * click.
     */
    private void back() {
        //正在播放则打开悬浮窗
        if (audioPlayHelper.isPlaying()) {
            LastWindowInfo.getInstance().setShowWindow(true);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Runs on the main thread for EventBus events and is also called directly by showAudioInfo. A
     * null course clears the title instead of failing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCourseSubEntity(CourseSubEntity event) {
        if (event == null) {
            tvCourseTitle.setText("");
            return;
        }
        tvCourseTitle.setText(event.getTitle() + "：" + event.getName());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePlayControllerEvent(PlayControllerEvent event) {
        // The base class handles the event first; state value 3 then stops the progress loop.
        super.onMessagePlayControllerEvent(event);
        if (event.getState() == 3) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInfoEvent(UpdateInfoEvent event) {
        // Any info update redraws the page and restarts polling through showAudioInfo.
        showAudioInfo();
    }

    public void comment() {
        // 开始评论
        fullBottomSheetFragment = new BottomSheetCommentFragment();
        CourseSubEntity currentCourse = audioPlayHelper.getCurrentCourse();
        // With no current course, the sheet is created but never shown.
        if (currentCourse == null) {
            return;
        }
        fullBottomSheetFragment.setArticleId(currentCourse.getId(), 8, currentCourse.getCommentNum());
        fullBottomSheetFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void collectCourseSuccess() {
        isCollect = true;
        updateCollect();
    }

    @Override
    public void cancelCollectCourseSuccess() {
        isCollect = false;
        updateCollect();
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set first: width from
     * the intrinsic width and height from the minimum height. Without bounds the icon would not
     * appear.
     */
    private void updateCollect() {
        Drawable drawable;
        if (isCollect) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setTextColor(Color.parseColor("#3DCAE8"));
            tvCollect.setText("已收藏");
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setTextColor(Color.parseColor("#999999"));
            tvCollect.setText("收藏");
        }
    }
}
