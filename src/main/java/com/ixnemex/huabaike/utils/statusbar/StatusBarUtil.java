/*
 * Static helpers that change the window's status bar: transparent with content drawn beneath it, a
 * solid colour, and dark or light icons; setStatusBarColor calls setLightStatusBar after colouring
 * the bar.
 */
package com.ixnemex.huabaike.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、透明与图标深浅。
 */
public class StatusBarUtil {

    /**
     * 设置根布局是否给状态栏留出位置
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup winContent = activity.findViewById(android.R.id.content);
        // Acts on the first child of the content frame, the layout passed to setContentView; with
        // no child nothing changes.
        if (winContent.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup) winContent.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(fitSystemWindows);
            }
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The layout flags let content extend under the status bar; setting them this way replaces
        // all earlier visibility flags, including a light-status-bar setting.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        // This flag lets the window draw the status bar background, so the colour set below can
        // show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色；isLight 为 true 时图标与文字用深色，适合浅色背景
     */
    public static void setStatusBarColor(Activity activity, int color, boolean isLight) {
        Window window = activity.getWindow();
        // Translucent status is cleared before the colour is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setLightStatusBar(window, isLight);
    }

    /**
     * 状态栏图标深色（true）或浅色（false）
     */
    public static void setLightStatusBar(Window window, boolean isLight) {
        View decor = window.getDecorView();
        // Reads the current flags and toggles only the light bit, so other flags such as the
        // layout ones stay as they were.
        int ui = decor.getSystemUiVisibility();
        if (isLight) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(ui);
    }
}
