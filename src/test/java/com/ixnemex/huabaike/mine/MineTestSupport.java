package com.ixnemex.huabaike.mine;

import com.ixnemex.huabaike.login.SmsCodes;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import io.reactivex.Observable;

/** Helpers for the mine-area tests: the app's own Api, a fresh backend user, and what a screen shows. */
public final class MineTestSupport {
    private MineTestSupport() {
    }

    public static Api api() {
        return new WidgetDataSource().getNetworkService();
    }

    /** Calls an Api method the way the screens do (signed headers + jsonStr) and waits for its answer. */
    public static <T> T call(BiFunction<Map<String, String>, String, Observable<T>> method, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        String json = new Gson().toJson(map);
        return method.apply(Global.getHeaders(json), json).blockingFirst();
    }

    /** Registers a new user by phone code (the code is read from the backend's log) and logs it in. */
    public static UserInfo freshUser() throws Exception {
        return Screens.login(SmsCodes.newUser(SmsCodes.newPhone()).getUid());
    }

    /** True when a shown TextView under root has text containing s. */
    public static boolean shows(View root, String s) {
        if (root == null || !root.isShown()) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), s)) return true;
        }
        return false;
    }

    /** The shown TextView under root whose text is exactly s, or null. */
    public static TextView withText(View root, String s) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(s)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first item view of a list that shows s, or null. */
    public static View itemShowing(ViewGroup list, String s) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), s)) return list.getChildAt(i);
        return null;
    }

    /**
     * Clicks a view as a tap does. ButterKnife's DebouncingOnClickListener drops every click after the first until the
     * main looper runs the re-enable it posts, and a test that ends first leaves it dropping clicks for the rest of the
     * run; so the flag is set back first and the looper runs after.
     */
    public static void click(View v) {
        try {
            Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T first(List<T> l) {
        return l == null || l.isEmpty() ? null : l.get(0);
    }
}
