/*
 * Static helpers that convert between dp and px using the screen density, read the screen size in
 * pixels, and resize a view through its layout params. The conversions and size reads take their
 * metrics from MyApplication.getAppContext(), so that context must be available before they are
 * called.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixnemex.huabaike.MyApplication;

public class DisplayUtil {


    public static final int SIZE_1 = 1280;

    public static final int SIZE_2 = 720;

    /**
     * 密度转换像素
     */
    public static int dp2px(float dp) {
        final float scale = MyApplication.getAppContext()
                .getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. With
        // density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = MyApplication.getAppContext()
                .getResources().getDisplayMetrics().density;
        // The same rounding applies in reverse. With density 2.75, 100 px gives 36.36 + 0.5 =
        // 36.86, which truncates to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The width and height are pixels or ViewGroup.LayoutParams constants such as MATCH_PARENT.
     * Both are replaced together.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view that has no layout params yet is left unchanged, with no error.
        if (layoutParams == null) return;
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
