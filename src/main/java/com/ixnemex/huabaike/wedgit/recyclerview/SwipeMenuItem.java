package com.ixnemex.huabaike.wedgit.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮：背景、文字、文字颜色与大小（sp）、宽高（像素，高度 -1 表示与行同高）。
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private String text;
    private int textColor = 0xFFFFFFFF;
    private int textSize = 14;
    private int width;
    private int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
        this.width = (int) (70 * context.getResources().getDisplayMetrics().density);
    }

    public SwipeMenuItem setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    float getTextSizePx() {
        return textSize * context.getResources().getDisplayMetrics().scaledDensity;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
