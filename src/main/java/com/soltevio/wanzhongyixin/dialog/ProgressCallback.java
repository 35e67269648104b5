/*
 * Reports a task's start, progress counts with a percent, completion, and failure.
 */
package com.soltevio.wanzhongyixin.dialog;

public interface ProgressCallback {
    void onStart();
    void progress(long progress, long total, float percent);
    void onComplete();
    void onFailed(String message);
}
