// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib): makes an activity's window
// translucent so the screen below shows while it slides away (Activity.setTranslucent from
// Android 11; the hidden convertToTranslucent before, where the platform allows it).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

public class Utils {

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            for (Method method : Activity.class.getDeclaredMethods()) {
                if (method.getName().equals("convertToTranslucent")) {
                    method.setAccessible(true);
                    Object[] args = new Object[method.getParameterTypes().length];
                    method.invoke(activity, args);
                    return;
                }
            }
        } catch (Throwable ignored) {
            // The window stays opaque; the slide still works.
        }
    }
}
