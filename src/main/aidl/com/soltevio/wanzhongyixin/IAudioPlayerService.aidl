// 音频播放服务的跨进程接口（AudioPlayerService.onBind 返回它的 Stub）
package com.soltevio.wanzhongyixin;

interface IAudioPlayerService {
    void play(String sourcePath);
    void start();
    void pause();
    void stop();
    boolean isPlaying();
    void preAudio();
    void nextAudio();
    int getDuration();
    int getProgress();
    void seekTo(int progress);
    String getName();
}
