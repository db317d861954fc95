package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.login.SmsCodes;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.net.network.YXWidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the points, shop and creation tests: a new backend user of one's own (so sign-in, points and orders
 * start from a known state whatever other tests do), and the rows a RecyclerView shows.
 */
public final class Points {

    private Points() {
    }

    public static Api api() {
        return new WidgetDataSource().getNetworkService();
    }

    public static Api shop() {
        return new YXWidgetDataSource().getNetworkService();
    }

    public static String json(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new Gson().toJson(m);
    }

    /** Registers a new user by phone code (the code is read from the backend's log) and returns its uid. */
    public static String newUser() throws Exception {
        return SmsCodes.newUser(SmsCodes.newPhone()).getUid();
    }

    /** A new user with some points: each of n further new users enters its invitation code (+20 each). */
    public static String newUserWithInvites(int n) throws Exception {
        String uid = newUser();
        String code = Screens.login(uid).getHuahuano();
        for (int i = 0; i < n; i++) {
            String in = json("uid", newUser(), "code", code);
            api().upInviteCode(Global.getHeaders(in), in).blockingFirst();
        }
        Screens.login(uid);
        return uid;
    }

    /** Saves an address for the user through the shop API (浙江 杭州 西湖区), as AddAddressActivity does. */
    public static void address(String uid, String name) {
        String in = json("HuserID", "hbk_" + uid, "hname", name, "htel", "13912345678", "shengid", 1, "shiid", 11,
                "quid", 111, "haddr", "文三路1号", "moren", 1);
        shop().addNewArea(Global.getShopHeaders(in), in).blockingFirst();
    }

    /** The user's spendable points as the backend has them. */
    public static String actionjifen(String uid) {
        String in = json("uid", uid, "index", "1");
        return api().getIntegralTask(Global.getHeaders(in), in).blockingFirst().getActionjifen();
    }

    /** Lays the list out (it sits in a scroll view) and returns its rows' views. */
    public static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) out.add(h.itemView);
        }
        return out;
    }

    /**
     * Clicks a view and lets the main looper run: ButterKnife's DebouncingOnClickListener drops every click (in any
     * screen) until the looper has run the runnable that re-enables it.
     */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
