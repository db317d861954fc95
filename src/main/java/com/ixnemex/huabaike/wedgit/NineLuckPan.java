/*
 * A 3x3 prize wheel drawn in a square whose side is the view's smaller dimension. The 8 outer
 * cells are numbered 0-7 clockwise through CELLS; cell i shows bitmaps.get(i) and mLuckStr[i].
 * Releasing a tap inside the center cell calls OnStartLotteryDrawListener. startAnim animates an
 * integer position whose value mod 8 is the highlighted cell, landing on mLuckNum, and the end
 * callback reports that cell and its name. While running, further starts and taps are ignored and
 * the center cell is drawn grey.
 */
package com.ixnemex.huabaike.wedgit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖盘：外圈 8 格按顺时针放奖品（图片 + 名字），中间一格为“抽奖”按钮。
 * 点中间回调 OnStartLotteryDrawListener；startAnim 转几圈后停在 setmLuckNum 指定的格子，结束时回调 OnLuckPanAnimEndListener。
 */
public class NineLuckPan extends View {
    /**
     * 外圈 8 格对应的 (行, 列)，从左上角顺时针
     */
    private static final int[][] CELLS = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    /**
     * Full laps around the 8 cells before the wheel lands on the target.
     */
    private static final int ROUNDS = 4;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Rect dst = new Rect();
    private final float density;

    /**
     * Names by cell index; a cell with no entry draws no text and is reported with an empty name.
     */
    private String[] mLuckStr = new String[0];
    private List<Bitmap> bitmaps = new ArrayList<>();
    private int mLuckNum;
    /**
     * Highlighted cell, -1 before the first spin. It keeps the landing cell afterwards, so the
     * next spin starts from there.
     */
    private int current = -1;
    private boolean running;
    private OnLuckPanAnimEndListener animEndListener;
    private OnStartLotteryDrawListener startListener;

    public NineLuckPan(Context context) {
        this(context, null);
    }

    public NineLuckPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF333333);
    }

    public void setmLuckStr(String[] luckStr) {
        mLuckStr = luckStr == null ? new String[0] : luckStr;
        invalidate();
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps == null ? new ArrayList<>() : bitmaps;
        invalidate();
    }

    /**
     * 本次抽中的格子（0-7）
     */
    public void setmLuckNum(int luckNum) {
        // Wraps any int into 0-7, negatives included: 10 becomes 2 and -1 becomes ((-1 % 8) + 8) %
        // 8 = 7.
        mLuckNum = ((luckNum % CELLS.length) + CELLS.length) % CELLS.length;
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener listener) {
        this.animEndListener = listener;
    }

    public void setOnStartLotteryDrawListener(OnStartLotteryDrawListener listener) {
        this.startListener = listener;
    }

    /**
     * 从当前格开始转 4 圈后停在 mLuckNum
     */
    public void startAnim() {
        if (running) {
            return;
        }
        running = true;
        // Starts from the highlighted cell, or from cell 0 before the first spin.
        final int start = Math.max(current, 0);
        // From 6 to target 2: (2 - 6 + 8) % 8 = 4, so steps = 32 + 4 = 36 and the value runs 6 to
        // 42, where 42 % 8 = 2. When start and target match, it is exactly 4 laps.
        int steps = ROUNDS * CELLS.length + ((mLuckNum - start + CELLS.length) % CELLS.length);
        ValueAnimator animator = ValueAnimator.ofInt(start, start + steps).setDuration(4000);
        // Decelerating makes the highlight move quickly at first and slow down as it nears the
        // target.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            // Redraws only when the value mod 8 moves to a new cell, not on every animation frame.
            int value = (int) a.getAnimatedValue() % CELLS.length;
            if (value != current) {
                current = value;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
                // The landing cell and reported name use mLuckNum as it stands when the animation
                // ends.
                current = mLuckNum;
                invalidate();
                if (animEndListener != null) {
                    String name = mLuckNum < mLuckStr.length ? mLuckStr[mLuckNum] : "";
                    animEndListener.onAnimEnd(mLuckNum, name);
                }
            }
        });
        animator.start();
    }

    private float cellSize() {
        // Side of one grid cell: a 900 x 1200 view gives 300.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        float gap = 3 * density;
        for (int i = 0; i < CELLS.length; i++) {
            // Column gives x and row gives y; with size 300, cell 3 at (1, 2) starts at left 600 +
            // gap, top 300 + gap, and the gap insets each side.
            float left = CELLS[i][1] * size + gap;
            float top = CELLS[i][0] * size + gap;
            rect.set(left, top, left + size - 2 * gap, top + size - 2 * gap);
            cellPaint.setColor(i == current ? 0xFFFFD66B : 0xFFFFF6E5);
            canvas.drawRoundRect(rect, 8 * density, 8 * density, cellPaint);
            if (i < bitmaps.size() && bitmaps.get(i) != null) {
                Bitmap b = bitmaps.get(i);
                // The picture is a square half the cell width, 12% below the cell top; the name's
                // baseline sits 12% above the cell bottom.
                int side = (int) (rect.width() * 0.5f);
                int cx = (int) rect.centerX();
                int bt = (int) (rect.top + rect.height() * 0.12f);
                dst.set(cx - side / 2, bt, cx + side / 2, bt + side);
                canvas.drawBitmap(b, null, dst, null);
            }
            if (i < mLuckStr.length && !TextUtils.isEmpty(mLuckStr[i])) {
                canvas.drawText(mLuckStr[i], rect.centerX(), rect.bottom - rect.height() * 0.12f, textPaint);
            }
        }
        // The center cell is row 1, column 1 of the grid.
        rect.set(size + gap, size + gap, 2 * size - gap, 2 * size - gap);
        cellPaint.setColor(running ? 0xFFBBBBBB : 0xFFFF7043);
        canvas.drawRoundRect(rect, 8 * density, 8 * density, cellPaint);
        // Color and size are saved and restored so the outer cells keep their text style on the
        // next draw.
        int color = textPaint.getColor();
        float textSize = textPaint.getTextSize();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize * 1.5f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText("抽奖", rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = cellSize();
        boolean inCenter = event.getX() > size && event.getX() < 2 * size && event.getY() > size && event.getY() < 2 * size;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press inside the center cell claims the gesture; otherwise this view gets no
            // further events from it.
            return inCenter;
        }
        // The start listener is called only for a release inside the center while the wheel is not
        // spinning.
        if (event.getAction() == MotionEvent.ACTION_UP && inCenter && !running && startListener != null) {
            startListener.onStartLotteryDraw();
        }
        return true;
    }

    public interface OnLuckPanAnimEndListener {
        /**
         * @param position 停下的格子
         * @param name     该格奖品名
         */
        void onAnimEnd(int position, String name);
    }

    public interface OnStartLotteryDrawListener {
        void onStartLotteryDraw();
    }
}
