/*
 * Plays audio files bundled in the app's assets for other components through the
 * IAudioPlayerService binder, and keeps a low-importance notification up while playing. A client
 * binds and calls play with an asset path, and the player then loads it asynchronously. When
 * preparation finishes the service broadcasts PREPARED_BROADCAST and starts playback itself, which
 * posts notification id 1. Pause, stop, seeking and the position queries go to the current
 * MediaPlayer; while none exists they do nothing or return false or 0. onDestroy releases the
 * player and cancels the notification.
 */
package com.soltevio.wanzhongyixin.ui.course.sdudy.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.soltevio.wanzhongyixin.IAudioPlayerService;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.course.sdudy.CourseStudyActivity;

import java.io.IOException;

public class AudioPlayerService extends Service {
    /**
     * Action of the broadcast sent each time a newly loaded asset finishes preparing, just before
     * playback starts.
     */
    public static final String PREPARED_BROADCAST = "com.soltevio.wanzhongyixin.PREPARED_BROADCAST";
    /**
     * Null until the first play call and again after onDestroy; play replaces it, so every control
     * call acts on the most recent source only.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Asset path last passed to play, shown in the notification text and returned by getName; it
     * starts empty, so getName returns "" before any play.
     */
    private String currentSource = "";
    /**
     * Assigned only in start, so it stays null if playback never began; onDestroy checks it for
     * that reason.
     */
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets this same stub, so all clients drive the one shared player.
        return stub;
    }

    public AudioPlayerService() {

    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Releasing frees the player's resources; nulling the field sends any later binder
            // call into the null checks instead of a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (notificationManager != null) {
            // Id 1 is the only notification id this service posts.
            notificationManager.cancel(1);
        }
        super.onDestroy();
    }

    /**
     * Binder handed to clients; each method delegates straight to the private method of the same
     * name on the enclosing service.
     */
    private IAudioPlayerService.Stub stub = new IAudioPlayerService.Stub() {
        AudioPlayerService service = AudioPlayerService.this;
        @Override
        public void play(String sourcePath) throws RemoteException {
            service.play(sourcePath);
        }

        @Override
        public void start() throws RemoteException {
            service.start();
        }

        @Override
        public void pause() throws RemoteException {
            service.pause();
        }

        @Override
        public void stop() throws RemoteException {
            service.stop();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return service.isPlaying();
        }

        @Override
        public void preAudio() throws RemoteException {
            service.preAudio();
        }

        @Override
        public void nextAudio() throws RemoteException {
            service.nextAudio();
        }

        @Override
        public int getDuration() throws RemoteException {
            return service.getDuration();
        }

        @Override
        public int getProgress() throws RemoteException {
            return service.getProgress();
        }

        @Override
        public void seekTo(int progress) throws RemoteException {
            service.seekTo(progress);
        }

        @Override
        public String getName() throws RemoteException {
            return service.getName();
        }
    };

    /**
     * 释放当前播放器，并异步加载 assets 中的音频
     */
    private void play(String path) {
        // The path is stored before loading, so getName and the notification report it even if
        // opening the asset fails below.
        currentSource = path;
        if (mediaPlayer != null) {
            // Releasing the previous player stops any audio it was playing before the new one is
            // created.
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            // Listeners are attached before prepareAsync so the prepared callback cannot arrive
            // unobserved.
            mediaPlayer.setOnPreparedListener(new MyOnPreparedListener());
            mediaPlayer.setOnErrorListener(new MyOnErrorListener());
            mediaPlayer.setOnCompletionListener(new MyOnCompletionListener());
            // openFd needs the asset stored uncompressed; a missing or compressed asset throws
            // IOException, which is caught and printed, leaving the new player without a data
            // source.
            AssetFileDescriptor afd = getAssets().openFd(path);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The caller must close this descriptor itself, and MediaPlayer allows that as
                // soon as setDataSource returns.
                afd.close();
            }
            // Preparation runs in the background; playback begins from MyOnPreparedListener, not
            // here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs both after preparation and when a client resumes after pause; each call rebuilds and
     * reposts notification 1, replacing the earlier one rather than adding another.
     */
    private void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent intent = new Intent(this, CourseStudyActivity.class);
            intent.putExtra("from_notify", true);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes
            // its extras each time.
            PendingIntent pi = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            // From API 26 a notification needs a channel; creating "wzyx" again on each start does
            // not duplicate an existing channel with that id.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel("wzyx", "课程播放", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);
                Notification.Builder builder = new Notification.Builder(this).setChannelId("wzyx");
                builder.setContentTitle("万众医心—课程学习")
                        .setContentText("正在播放：" + currentSource)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pi);
                notification = builder.build();

            } else {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("万众医心—课程学习")
                        .setContentText("正在播放：" + currentSource)
                        .setContentIntent(pi);
                notification = mBuilder.build();
            }
            notificationManager.notify(1, notification);
        }
    }

    private void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Returns false both with no player and while paused, stopped or still preparing.
     */
    private boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    private void preAudio() {
    }

    private void nextAudio() {
    }

    /**
     * Milliseconds as reported by MediaPlayer; 0 when no player exists.
     */
    private int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    private int getProgress() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * progress is a position in milliseconds, passed unchanged to the player.
     */
    private void seekTo(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    private String getName() {
        return currentSource;
    }

    class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            nextAudio();
        }
    }

    class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            nextAudio();
            return true;
        }
    }

    class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Receivers are told first; start then begins playback and posts the notification.
            notifyPrepared();
            start();
        }
    }

    private void notifyPrepared() {
        // The broadcast carries no extras; receivers have to ask the binder for name, duration or
        // position.
        Intent intent = new Intent(PREPARED_BROADCAST);
        sendBroadcast(intent);
    }
}
