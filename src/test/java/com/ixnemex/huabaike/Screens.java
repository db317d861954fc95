package com.ixnemex.huabaike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Test helpers: let the main looper and the clock run on until something holds, and save what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper (and its clock) while background work (network, the splash's timer) goes on. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            SystemClock.sleep(0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Draws the activity's window into target/NAME.png. */
    public static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream o = new FileOutputStream("target/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("showing " + activity.getClass().getName() + " -> target/" + name + ".png");
    }

    /** Logs a backend user in the way MBaseAty.getUserInfoPost does: fetch the profile, store it. */
    public static UserInfo login(String uid) {
        String json = new Gson().toJson(Collections.singletonMap("uid", uid));
        UserInfo user = new WidgetDataSource().getNetworkService().getUserInfo(Global.getHeaders(json), json)
                .blockingFirst();
        user.setStatus(1);
        UserUtil.saveUserInfo(user);
        return user;
    }

    /** Forgets the stored user, memory copy included (UserUtil keeps one across tests). */
    public static void logout() {
        UserUtil.loginOff();
        UserUtil.saveUserInfo(null);
    }

    /** Starts a screen through its whole lifecycle, as the system does for an intent. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent the screen started next, which must open the expected screen. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** ButterKnife's listeners drop a click until the main looper has run after the last one, so let it run first. */
    public static void click(View v) {
        waitFor(() -> false, 60);
        v.performClick();
        waitFor(() -> false, 60);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** True when the view has a size and lies within the width of its page (a ViewPager's page, else the window). */
    public static boolean withinWidth(View v) {
        int x = 0;
        View c = v;
        while (c.getParent() instanceof View && !(c.getParent() instanceof ViewPager)) {
            View parent = (View) c.getParent();
            x += c.getLeft() - parent.getScrollX();
            c = parent;
        }
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && x >= 0 && x + v.getWidth() <= c.getWidth();
    }

    /** Waits for this toast text. */
    public static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
