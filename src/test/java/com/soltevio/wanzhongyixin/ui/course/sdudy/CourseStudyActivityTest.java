/*
 * Exercises the lesson player screen for free course 812 and its two lessons, 8121 and 8122, each
 * registered with ShadowMediaPlayer as 3000 ms of audio. The study helper opens the course screen,
 * clicks its study button and builds CourseStudyActivity from the intent that click started, so
 * the play list comes from the app, not the test. AudioPlayHelper is one instance for the whole
 * run, so it is stopped before and after each test, and the float window flag is cleared
 * afterwards. Playback time is moved forward by idling the main looper through advance.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.helper.AudioPlayHelper;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;
import com.soltevio.wanzhongyixin.ui.course.mycourse.MyCourseActivity;
import com.soltevio.wanzhongyixin.widget.float_view.LastWindowInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import backend.CommentStore;
import backend.CourseStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseStudyActivityTest extends AppTest {

    private Store.User me;
    /**
     * The app's shared player, read directly to check position, duration and whether it plays.
     */
    private AudioPlayHelper player;

    @Before
    public void signIn() {
        me = loggedIn("13800000001", "secret1");
        player = AudioPlayHelper.getInstance(RuntimeEnvironment.getApplication());
        // the player is one for the whole run: another test's course may still be loaded
        player.stop();
        // Robolectric's media player plays what it is told of: each lesson's served WAV, 3 s.
        for (String lesson : new String[]{"8121", "8122"}) {
            // Registers each lesson file's URL as the backend serves it, so the shadow player can
            // prepare that source with a 3000 ms duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/lesson-" + lesson + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    @After
    public void stopPlayer() {
        player.stop();
        // Clears the float window flag, which leaving the study screen can set, so later tests
        // start without it.
        LastWindowInfo.getInstance().setShowWindow(false);
    }

    /** The free course 812 opened from its course screen's study button, playing its first lesson. */
    private CourseStudyActivity study() {
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("id", "812")).setup().get();
        // the layout's own label reads 开始学习 too: wait for the course itself
        waitUntil(() -> !text(course, R.id.tv_speaker).isEmpty() && "开始学习".equals(text(course, R.id.tv_study_btn)));
        course.findViewById(R.id.tv_study_btn).performClick();
        // This intent carries the play list and position that the course screen built.
        Intent intent = shadowOf(course).getNextStartedActivity();
        CourseStudyActivity study = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup().get();
        // Playback starts asynchronously after the screen loads; the helper returns only once the
        // player reports playing.
        waitUntil(player::isPlaying);
        return study;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void advance(int ms) {
        // Runs the main looper's tasks that fall due within the next ms milliseconds, which also
        // advances the shadow player's clock.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void playPauseSeekAndSwitchLessons() {
        // Saved progress is a percentage keyed by user id and lesson id: lesson 1 starts from 20 %
        // and lesson 2 from 50 %.
        backend.store(CourseStore.class).progress.put(me.id + "/8121", 20);
        backend.store(CourseStore.class).progress.put(me.id + "/8122", 50);
        CourseStudyActivity study = study();
        assertEquals("高血压饮食课", text(study, R.id.tv_title));
        assertEquals("第1节：盐与血压", text(study, R.id.tv_course_title));
        assertEquals("每人每天食盐不超过五克。", text(study, R.id.tv_lyrics));

        advance(1200);
        // from its saved 20 %, about 60 % of the 3 s lesson: the position where the player paused
        int played = player.getProgress() * 100 / player.getDuration();
        assertTrue(played >= 60 && played < 65);
        study.findViewById(R.id.iv_play).performClick();
        assertFalse(player.isPlaying());
        // Pausing saves the paused percentage for lesson 8121 to the store and puts course 812 in
        // the user's learning records.
        waitUntil(() -> backend.store(CourseStore.class).progress(me.id, "8121") == played);
        assertEquals("812", backend.store(CourseStore.class).records(me.id).keySet().iterator().next());

        // play resumes where it paused, not at the saved 20 % it opened with
        study.findViewById(R.id.iv_play).performClick();
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper();
        // The integer percentage must equal the paused value exactly, because nothing advanced
        // time since resuming.
        assertEquals(played, player.getProgress() * 100 / player.getDuration());
        SeekBar seekBar = study.findViewById(R.id.seek_bar);
        // Calls the listener directly with fromUser true, as a drag would, to seek to 2500 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 2500, true);
        ShadowLooper.idleMainLooper();
        assertEquals(2500, player.getProgress());

        // the end of lesson 1 plays lesson 2, resumed at its saved 50 %
        advance(600);
        // From 2500 ms, 600 ms passes the 3000 ms end of lesson 1, which moves playback on to
        // lesson 2.
        waitUntil(() -> "第2节：一日三餐".equals(text(study, R.id.tv_course_title)) && player.isPlaying());
        // Lesson 2 resumes at 50 % of 3000 ms, which is 1500 ms; the window up to 1700 allows for
        // time played before this check.
        assertTrue(player.getProgress() >= 1500 && player.getProgress() < 1700);

        study.findViewById(R.id.iv_next).performClick();
        assertEquals("已经是最后一节了", latestToast());
        ShadowLooper.idleMainLooper();
        // Previous from lesson 2 goes back to lesson 1 and plays it.
        study.findViewById(R.id.iv_pre).performClick();
        waitUntil(() -> "第1节：盐与血压".equals(text(study, R.id.tv_course_title)) && player.isPlaying());
    }

    @Test
    public void floatingPlayerControlsPlaybackOnOtherScreens() {
        CourseStudyActivity study = study();
        // Leaving the study screen finishes it, while the following steps show that the player
        // stays under control of the float window.
        study.findViewById(R.id.iv_back).performClick();
        assertTrue(study.isFinishing());

        MyCourseActivity other = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // Lets the float window attach to the new screen before its views are looked up.
        advance(10);
        View controller = other.findViewById(R.id.iv_controller);
        // Each tap on the controller toggles playback, first to paused and then back to playing.
        tap(other.findViewById(R.id.content_wrap), controller);
        assertFalse(player.isPlaying());
        tap(other.findViewById(R.id.content_wrap), controller);
        assertTrue(player.isPlaying());

        tap(other.findViewById(R.id.content_wrap), other.findViewById(R.id.iv_head_icon));
        Intent back = shadowOf(other).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), back.getComponent().getClassName());
        // The head icon reopens the study screen, marked with from_flag 2.
        assertEquals(2, back.getIntExtra("from_flag", 0));

        tap(other.findViewById(R.id.content_wrap), controller);
        advance(1100);
        tap(other.findViewById(R.id.content_wrap), other.findViewById(R.id.iv_close_window));
        assertFalse(player.isPlaying());
        // Closing removes the controller view from the screen, stops playback and clears the show
        // flag.
        assertEquals(null, other.findViewById(R.id.iv_controller));
        assertFalse(LastWindowInfo.getInstance().isShowWindow());
    }

    /** A short press and release on the target, as the float window reads touches. */
    private static void tap(View wrap, View target) {
        // The global visible rect gives the target's on-screen centre, where both events land.
        android.graphics.Rect rect = new android.graphics.Rect();
        target.getGlobalVisibleRect(rect);
        long down = SystemClock.uptimeMillis();
        // Events go to the wrapping view, not to the target, because the float window reads
        // touches there.
        wrap.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        advance(100);
        wrap.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        // Idles after the release so the tap's handling has run before the caller checks its
        // effect.
        advance(1100);
    }

    @Test
    public void commentOnALesson() {
        CourseStudyActivity study = study();
        study.findViewById(R.id.tv_comment).performClick();
        advance(10);
        // The comment dialog fragment is found by its "dialog" tag; its input row opens a separate
        // Dialog that holds the edit field.
        study.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("讲得很清楚");
        input.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "评论成功".equals(latestToast()));
        // Lesson comments are stored under type 8 with the lesson id, here 8121, the lesson
        // playing when the comment was sent.
        CommentStore.Comment comment = backend.store(CommentStore.class).of(8, "8121").get(0);
        assertEquals("讲得很清楚", comment.content);
        assertEquals(me.id, comment.userId);
    }

    @Test
    public void commentAfterTheLastLessonEndedOpensNothing() {
        CourseStudyActivity study = study();
        // 3100 ms runs past the 3000 ms first lesson into lesson 2; the second 3100 ms runs past
        // its end, after which nothing plays.
        advance(3100);
        waitUntil(() -> "第2节：一日三餐".equals(text(study, R.id.tv_course_title)) && player.isPlaying());
        advance(3100);
        waitUntil(() -> !player.isPlaying());
        study.findViewById(R.id.tv_comment).performClick();
        advance(10);
        // With playback ended after the last lesson, the comment button opens no dialog fragment.
        assertNull(study.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void emptyPlayListIsRefused() {
        // An explicit intent with an empty list: the screen refuses to play and shows the
        // empty-list toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseStudyActivity.class)
                .putExtra("from_flag", 0).putExtra("list", new ArrayList<>()).putExtra("position", 0);
        Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        assertEquals("播放列表为空", latestToast());
        assertFalse(player.isPlaying());
    }
}
