package com.ixnemex.huabaike.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Test helpers for the community jobs: threads made and read back through the app's own Api, and what a screen shows. */
public final class Threads {
    private Threads() {
    }

    public static Api api() {
        return new WidgetDataSource().getNetworkService();
    }

    public static String json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new Gson().toJson(m);
    }

    /** A subject no other run has used. */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
    }

    /** Posts a text thread as uid in forum fid (as UpLoadService sends it) and returns its tid. */
    public static String newThread(String uid, String fid, String subject) {
        String json = json("uid", uid, "fid", fid, "salesmodel", -1, "subject", subject, "message", "正文" + subject);
        ResultEntity r = api().sendCard(Global.getHeaders(json), Collections.singletonMap("jsonStr", json)).blockingFirst();
        assertEquals(r.getMsg(), 1, r.getStatus());
        return find(uid, subject).getTid();
    }

    /** The thread with this subject as the feed (Message/QAPages) lists it for viewer, or null. */
    public static CommunityEntity find(String viewer, String subject) {
        String json = viewer == null ? json("nowpage", 0, "pagecount", 10, "type", 1, "keyword", subject)
                : json("nowpage", 0, "pagecount", 10, "type", 1, "keyword", subject, "uid", viewer);
        List<CommunityEntity> l = api().getCommunityList(Global.getHeaders(json), json).blockingFirst();
        for (CommunityEntity e : l) if (subject.equals(e.getSubject())) return e;
        return null;
    }

    public static CommunityEntity detail(String viewer, String tid) {
        String json = json("uid", viewer, "tid", tid, "nowpage", 0, "pagecount", 10);
        return api().getDetailPost(Global.getHeaders(json), json).blockingFirst();
    }

    public static ResultEntity reply(String uid, String tid, String pid, String message) {
        String json = pid == null ? json("uid", uid, "tid", tid, "message", message)
                : json("uid", uid, "tid", tid, "pid", pid, "message", message);
        return api().replyCommunity(Global.getHeaders(json), json).blockingFirst();
    }

    /** True when a visible TextView under root holds text. */
    public static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    public static boolean shows(Dialog d, String text) {
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }

    /** The deepest visible TextView under root that holds text, or null. */
    public static TextView textView(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = textView(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return root instanceof TextView && ((TextView) root).getText().toString().contains(text) ? (TextView) root : null;
    }

    /** Clicks what the user taps to hit text: the nearest clickable view holding it. */
    public static void clickText(View root, String text) {
        View v = textView(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Clicks the row of the recycler view that shows text. */
    public static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
