package com.ixnemex.huabaike.utils;

import android.os.CountDownTimer;

/**
 * Countdown timer whose tick and finish callbacks do nothing here; toClock formats a remaining
 * time in milliseconds.
 */
public class Couterdown extends CountDownTimer {
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public Couterdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 时分秒计算
     *
     * @param t 毫秒数
     * @return 01:01:04
     */
    public String toClock(long t) {
        // Example: 3,664,000 ms gives 1 hour with 64,000 ms left, then 1 minute and 4 seconds, so
        // "01:01:04". Hours of 100 or more print all their digits.
        long hor = t / (60 * 60 * 1000);
        t -= hor * 60 * 60 * 1000;

        long min = t / (60 * 1000);
        t -= min * 60 * 1000;

        long sec = t / 1000;

        if (sec >= 60) {
            sec %= 60;
            min += sec / 60;
        }

        if (min >= 60) {
            min %= 60;
            hor += min / 60;
        }

        // 截至到秒
        String timesLast = (hor < 10 ? "0" + hor : hor)
                + ":" + (min < 10 ? "0" + min : min)
                + ":" + (sec < 10 ? "0" + sec : sec);

        return timesLast;
    }

}
