/*
 * Drives a verification-code button from a CountDownTimer. Each tick keeps the TextView disabled
 * and shows whole seconds left. The finish callback restores the text and clickability.
 */
package com.ixnemex.huabaike.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
 */
public class CountdownUtil extends CountDownTimer {
    private final TextView textView;

    public CountdownUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Integer division floors, so 59999 ms left shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
