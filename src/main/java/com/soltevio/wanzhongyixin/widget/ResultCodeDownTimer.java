/*
 * A CountDownTimer that also keeps a whole-second count and forwards each tick and the finish to
 * one listener.
 */
package com.soltevio.wanzhongyixin.widget;

import android.os.CountDownTimer;

public class ResultCodeDownTimer extends CountDownTimer {
    private CountDownTimerListener countDownTimerListener;
    private int countTime;//秒

    /**
     * The first argument is multiplied by 1000, so it is treated as seconds. For example, 60 with
     * a 1000 ms interval makes a 60 000 ms countdown.
     */
    public ResultCodeDownTimer(int minuteInFuture, long countDownInterval) {
        super(minuteInFuture * 1000, countDownInterval);
        countTime = minuteInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Lowers the count once per tick, so with a 1000 ms interval the listener sees 59, 58 and
        // so on.
        countTime--;
        countDownTimerListener.onTick(millisUntilFinished, countTime);
    }

    @Override
    public void onFinish() {
        // Resets the count to 0 whatever the last tick left.
        countTime = 0;
        countDownTimerListener.onFinish();
    }

    public void setListener(CountDownTimerListener countDownTimerListener) {
        this.countDownTimerListener = countDownTimerListener;
    }

    public interface CountDownTimerListener {
        void onTick(long millisUntilFinished, int countTime);

        void onFinish();
    }
}
