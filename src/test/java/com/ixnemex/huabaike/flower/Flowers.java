package com.ixnemex.huabaike.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared steps of the flower tests: moments made and read through the app's Api, the feed tab, shown texts. */
public final class Flowers {
    private Flowers() {
    }

    public static Api api() {
        return new WidgetDataSource().getNetworkService();
    }

    public static String json(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new Gson().toJson(m);
    }

    /** Publishes a text moment as uid through the app's Api and returns it as the feed lists it. */
    public static FlowerListEntity publish(String uid, String message) {
        String j = json("uid", uid, "message", message, "imgs", new ArrayList<>());
        assertEquals(1, api().upContent(Global.getHeaders(j), j).blockingFirst().getStatus());
        return find(uid, message);
    }

    /** The moment carrying message in the newest list, as viewer sees it. */
    public static FlowerListEntity find(String viewer, String message) {
        String j = viewer == null ? json("nowpage", 0, "pagecount", 50, "type", 2) : json("uid", viewer, "nowpage", 0, "pagecount", 50, "type", 2);
        for (FlowerListEntity e : api().getFlowerNewList(Global.getHeaders(j), j).blockingFirst()) {
            if (message.equals(e.getMessage())) return e;
        }
        return null;
    }

    public static MainActivity openFlowerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_flower).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.rlv_flower) != null, 10000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // forget what the main screen started on its own (not the feed's doing)
        }
        return main;
    }

    /** The feed tab's own view (other tabs reuse some ids, e.g. pv_up_progress). */
    public static View feed(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowerFragment) return f.getView();
        }
        throw new AssertionError("no feed tab");
    }

    /** The feed row (item_flower_list) whose text is message, once the list shows it. */
    public static View row(MainActivity main, String message) {
        RecyclerView list = main.findViewById(R.id.rlv_flower);
        View[] found = new View[1];
        Screens.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView con = list.getChildAt(i).findViewById(R.id.tv_flower_con);
                if (con != null && con.getText().toString().contains(message)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("the feed never showed " + message, found[0]);
        return found[0];
    }

    public static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
