/*
 * Static helpers for screen brightness. They read and write the system brightness mode and level
 * through Settings.System, or change only the current window's brightness through its layout
 * attributes. Reads fall back to defaults when a setting cannot be read, and writes print any
 * exception instead of throwing it.
 */
package com.ixnemex.huabaike.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightness {
    public static int getScreenMode(ContentResolver resolver){
        // Returns 0 when the mode cannot be read, because the empty catch leaves this default in
        // place.
        int screenMode = 0;
        try {
            screenMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        }catch (Exception localException){

        }
        return screenMode;
    }

    public static void setScreenMode(ContentResolver resolver,int value){
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕亮度
     *
     * @param resolver
     * @return
     */
    public static int getScreenBrightness(ContentResolver resolver) {
        // Falls back to 255, the top of the system range, when the setting is missing or
        // unreadable.
        int nowBrightnessValue = 255;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception localException) {

        }
        return nowBrightnessValue;
    }

    /**
     * 根据亮度值修改屏幕亮度
     *
     * @param activity
     * @param light
     */
    public static void setScreenBrightness(Activity activity,int light){
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Maps the 0–255 system scale to the 0–1 window scale, so 128 becomes about 0.502. This
        // changes only this window and leaves the system setting as it was.
        layoutParams.screenBrightness = light/255f;
        window.setAttributes(layoutParams);
    }

    /**
     * 保存亮度到系统设置
     * @param resolver
     * @param screenBrightness
     */
    public static void saveScreenBrightness(ContentResolver resolver, int screenBrightness) {
        // Writing a system setting can fail, for example without the write-settings permission,
        // and the failure is only printed.
        try {
            android.provider.Settings.System.putInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS, screenBrightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
