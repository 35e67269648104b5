/*
 * Plays a list of course audio items through one shared MediaPlayer and broadcasts playback state
 * over EventBus. A caller supplies the list with setData, then play(position) picks an index and
 * setSource resets the player, posts the item's article text and the item itself, and prepares the
 * audio asynchronously. When preparation finishes, start begins playback and seeks to the item's
 * saved percentage. pause stores the percentage reached in the item and sends it through
 * HttpHelper. On completion the next item is loaded until the last one, after which stop releases
 * the player and clears the index.
 */
package com.soltevio.wanzhongyixin.helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.entity.CourseSubEntity;
import com.soltevio.wanzhongyixin.entity.CourserInfo;
import com.soltevio.wanzhongyixin.entity.event.MediaContentEvent;
import com.soltevio.wanzhongyixin.entity.event.PlayControllerEvent;
import com.soltevio.wanzhongyixin.entity.event.UpdateInfoEvent;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayHelper {

    private MediaPlayer mMediaPlayer;
    /**
     * Index into courseList of the selected item; -1 means none is selected and is set by setData
     * and stop.
     */
    private int currentPosition = -1;
    private List<CourseSubEntity> courseList;
    private Context mContext;
    private CourserInfo courserInfo;
    /**
     * Set to true in onPrepared and back to false in setSource, so start and play never call
     * MediaPlayer.start before asynchronous preparation has finished.
     */
    private boolean isPrepared = false;

    private static AudioPlayHelper INSTANCE = null;


    private AudioPlayHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked lazy creation: the instance keeps the Context from the first call, and later
     * calls ignore their argument.
     */
    public static AudioPlayHelper getInstance(Context context){
        if (INSTANCE == null) {
            synchronized (AudioPlayHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioPlayHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Requires courseList to be set and currentPosition to be a valid index, or the get calls
     * throw.
     */
    private void setSource() {
        if (mMediaPlayer == null){
            mMediaPlayer = new MediaPlayer();
        }
        isPrepared = false;
        try {
            // reset returns a reused player to the idle state so that setDataSource may be called
            // again.
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        String audioContent = courseList.get(currentPosition).getContentAudioArticle();
        MediaContentEvent contentEvent = new MediaContentEvent(audioContent);
        // The article text and the item are posted before preparation, so listeners can show the
        // item while its audio loads.
        EventBus.getDefault().post(contentEvent);
        EventBus.getDefault().post(courseList.get(currentPosition));
        String source = courseList.get(currentPosition).getContentAudio();
        try {
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    start();
                    UpdateInfoEvent infoEvent = new UpdateInfoEvent();
                    EventBus.getDefault().post(infoEvent);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Example with 3 items: finishing index 1 calls next, which plays index 2;
                    // finishing index 2 calls stop.
                    if (currentPosition != courseList.size() - 1) {
                        next();
                    } else {
                        //播放结束
                        stop();
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, which moves on to the next item or stops.
                    return false;
                }
            });
            mMediaPlayer.setDataSource(source);
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // stop posts the stop event and releases the player, so a later play call creates a
            // fresh one.
            stop();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // Progress is saved before pausing so that resuming the item seeks back to the same
            // point.
            updateProgress();
            mMediaPlayer.pause();
            PlayControllerEvent controllerEvent = new PlayControllerEvent(2);
            EventBus.getDefault().post(controllerEvent);
        }
    }

    private void updateProgress() {
        String courseId = getCourseId();
        String subId = "";
        CourseSubEntity course = getCurrentCourse();
        if (course != null) {
            subId = course.getId();
        }
        // This local variable hides the field and holds the playback position in milliseconds, not
        // the list index.
        int currentPosition = getProgress();
        int duration = getDuration();
        if (CommonHelper.isNotEmpty(courseId) && CommonHelper.isNotEmpty(subId) && duration > 0) {
            // Example: 45000 ms into a 180000 ms track gives 25.
            int learnProgress = (int) (currentPosition * 100.0f / (duration * 1.0f));
            // start() seeks to the item's progress, so a resumed item plays on from here.
            course.setLearnProgress(learnProgress);
            // A value of 0 is stored in the item but is not sent to the server.
            if (learnProgress > 0) {
                HttpHelper.updateProgress(courseId, subId, learnProgress);
            }
        }
    }

    public void start() {
        if (mMediaPlayer == null || !isPrepared) {
            return;
        }
        mMediaPlayer.start();
        if (getCurrentCourse() != null && getCurrentCourse().getLearnProgress() > 0) {
            // Example: a saved progress of 25 on a 180000 ms track seeks to 45000 ms, right after
            // playback starts.
            seekTo((int) (getCurrentCourse().getLearnProgress() * getDuration() * 1.0f / 100));
        }
        // The event code is 1 for playing here, 2 in pause and 3 in stop.
        PlayControllerEvent controllerEvent = new PlayControllerEvent(1);
        EventBus.getDefault().post(controllerEvent);
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }

    }

    public void stop() {
        // The stop event is posted even when no player exists.
        PlayControllerEvent controllerEvent = new PlayControllerEvent(3);
        EventBus.getDefault().post(controllerEvent);
        if (mMediaPlayer == null) {
            return;
        } else {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Clearing the index makes a later play call with the same position load the source
            // again instead of resuming.
            currentPosition = -1;
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 获取时长
     */
    public int getDuration() {
        // Returns 0 when there is no player or the player's state rejects the query.
        int duration = 0;
        if (mMediaPlayer != null) {
            try {
                duration = mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return duration;

    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Seek到指定进度
     */
    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void setData(List<CourseSubEntity> courseList) {
        this.courseList = courseList;
        // Resetting the index means the next play call always loads a source, even for the
        // position played before.
        currentPosition = -1;
    }

    /**
     * 播放指定item
     */
    public void play(int position) {
        // A different index reloads the audio. The same index resumes only when the player is
        // prepared and paused, and a repeat call made during preparation does nothing.
        if (currentPosition != position) {
            currentPosition = position;
            setSource();
        } else {
            if (mMediaPlayer != null && isPrepared && !mMediaPlayer.isPlaying()) {
                start();
            }
        }
    }

    public void next() {
        // From the cleared index -1 this loads item 0.
        if (currentPosition < courseList.size() - 1) {
            currentPosition++;
            setSource();
        } else {
            ToastUtils.showShort("已经是最后一节了");
        }
    }

    public void last() {
        // At index 0, or with nothing selected (-1), this shows a toast instead of moving.
        if (currentPosition > 0) {
            currentPosition--;
            setSource();
        } else {
            ToastUtils.showShort("这已经是第一节了");
        }
    }

    /**
     * 获取当前正在播放的item
     */
    public CourseSubEntity getCurrentCourse() {
        // Returns null once stop or setData has cleared the index.
        if (courseList != null && courseList.size() > 0 && currentPosition != -1) {
            return courseList.get(currentPosition);
        } else {
            return null;
        }
    }

    public String getCurrentContent() {
        if (courseList != null && courseList.size() > 0 && currentPosition != -1) {
            return courseList.get(currentPosition).getContentAudioArticle();
        } else {
            return "";
        }
    }

    public String getCourseId() {
        if (courserInfo != null) {
            return CommonHelper.notNull(courserInfo.getId());
        }
        return "";
    }

    public String getCourseName() {
        if (courserInfo != null) {
            return CommonHelper.notNull(courserInfo.getName());
        }
        return "";
    }

    public void setCourserInfo(CourserInfo courserInfo) {
        this.courserInfo = courserInfo;
    }

    public CourserInfo getCourserInfo() {
        return courserInfo;
    }

    public String getSpeakerHeader() {
        if (courserInfo != null) {
            return CommonHelper.notNull(courserInfo.getCover());
        }
        return "";
    }
}
