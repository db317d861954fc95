/*
 * A record button driven by touch timing. A press posts longPressRunnable; if the finger is still
 * down after LONG_PRESS_TIME, startRecord sets isRecording, calls onLongClick and starts a
 * 60-second linear animator. That animator feeds progress, which onDraw turns into larger rings
 * and a growing arc. Release or cancel removes the pending runnable and, if recording, stops it
 * and reports either a too-short or a finished recording. The finished flag lets each press give
 * at most one result, whether the recording ends at the time limit or on release. A quick release
 * before the delay reports onCClick instead.
 */
package com.ixnemex.huabaike.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 录像按钮：轻点回调 OnCClickListener；长按开始录制，外圈放大并画出进度环（最长 60 秒），
 * 松手时不足最短时长回调 onNoMinRecord，否则或到达最长时长时回调 onRecordFinishedListener。
 */
public class CircleButtonView extends View {
    /**
     * Milliseconds the finger must stay down before recording starts; it is also subtracted when
     * measuring recorded seconds.
     */
    private static final long LONG_PRESS_TIME = 500;
    /**
     * Longest recording in seconds; the animator runs for MAX_TIME * 1000 ms, so progress reaches
     * 1 exactly at the limit.
     */
    private static final int MAX_TIME = 60;
    /**
     * Recordings shorter than this many whole seconds are reported through onNoMinRecord instead
     * of onRecordFinishedListener.
     */
    private static final int MIN_TIME = 2;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private boolean isRecording;
    /**
     * Set once a result has been reported for the current press and cleared on each ACTION_DOWN.
     * After an auto-stop at the time limit it suppresses both the release result and the tap
     * callback.
     */
    private boolean finished;
    /**
     * Fraction 0..1 of MAX_TIME already recorded; it sets the arc sweep and is reset to 0 by
     * stopRecord.
     */
    private float progress;
    private ValueAnimator animator;
    private long downTime;

    private OnCClickListener onCClickListener;
    private OnLongCClickListener onLongCClickListener;

    /**
     * Posted on ACTION_DOWN and removed on up, cancel and detach, so it only runs when the press
     * lasts LONG_PRESS_TIME.
     */
    private final Runnable longPressRunnable = this::startRecord;

    public CircleButtonView(Context context) {
        this(context, null);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        outPaint.setColor(0xFFDDDDDD);
        innerPaint.setColor(0xFFFFFFFF);
        progressPaint.setColor(0xFF59B29C);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(5 * density);
    }

    public void setOnCClickListener(OnCClickListener listener) {
        this.onCClickListener = listener;
    }

    public void setOnLongCClickListener(OnLongCClickListener listener) {
        this.onLongCClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                finished = false;
                handler.postDelayed(longPressRunnable, LONG_PRESS_TIME);
                // Consuming ACTION_DOWN is what makes the view receive the later up or cancel for
                // this gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                if (isRecording) {
                    // Time is counted from when recording started, not from the touch and
                    // truncated to whole seconds: a release 2400 ms after down gives (2400 - 500)
                    // / 1000 = 1, below MIN_TIME, so onNoMinRecord(1).
                    int seconds = (int) ((System.currentTimeMillis() - downTime - LONG_PRESS_TIME) / 1000);
                    // Stopping first cancels the animator and shrinks the button before the
                    // listener runs.
                    stopRecord();
                    if (!finished && onLongCClickListener != null) {
                        finished = true;
                        if (seconds < MIN_TIME) {
                            onLongCClickListener.onNoMinRecord(seconds);
                        } else {
                            onLongCClickListener.onRecordFinishedListener();
                        }
                    }
                } else if (!finished && event.getAction() == MotionEvent.ACTION_UP && onCClickListener != null) {
                    onCClickListener.onCClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecord() {
        isRecording = true;
        if (onLongCClickListener != null) {
            onLongCClickListener.onLongClick();
        }
        // With the linear interpolator, progress equals elapsed time divided by 60000 ms, e.g. 0.5
        // after 30 s.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(MAX_TIME * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
            // The isRecording check makes this run once: stopRecord clears it, so later frames
            // from the cancelled animator do nothing.
            if (progress >= 1f && isRecording) {
                stopRecord();
                boolean notify = !finished;
                finished = true;
                if (notify && onLongCClickListener != null) {
                    finished = true;
                    onLongCClickListener.onRecordFinishedListener();
                }
            }
        });
        animator.start();
    }

    /**
     * Shared by release and the time-limit path; resetting progress hides the arc on the next
     * draw.
     */
    private void stopRecord() {
        isRecording = false;
        if (animator != null) {
            animator.cancel();
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // Radii come from half the smaller side. For a 100 px square, max is 50: idle outer 40,
        // inner 30; recording outer 50, inner 20.
        float outR = isRecording ? max : max * 0.8f;
        float innerR = isRecording ? max * 0.4f : max * 0.6f;
        canvas.drawCircle(cx, cy, outR, outPaint);
        canvas.drawCircle(cx, cy, innerR, innerPaint);
        if (isRecording && progress > 0) {
            float half = progressPaint.getStrokeWidth() / 2;
            // Insetting by half the stroke width keeps the whole arc stroke inside the view
            // bounds.
            rect.set(cx - max + half, cy - max + half, cx + max - half, cy + max - half);
            // Starts at the top (-90 degrees) and sweeps clockwise; progress 0.25 draws a 90
            // degree arc.
            canvas.drawArc(rect, -90, 360 * progress, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending long-press start and stops the animator, so neither keeps running or
        // calling listeners after the view leaves the window.
        handler.removeCallbacks(longPressRunnable);
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface OnCClickListener {
        void onCClick();
    }

    public interface OnLongCClickListener {
        /**
         * 长按开始录制
         */
        void onLongClick();

        /**
         * 松手时录制不足最短时长（秒）
         */
        void onNoMinRecord(int currentTime);

        /**
         * 录制结束（松手或到达最长时长）
         */
        void onRecordFinishedListener();
    }
}
