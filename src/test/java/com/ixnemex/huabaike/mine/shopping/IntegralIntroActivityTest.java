/*
 * Checks that the points-rules screen, opened by a logged-in user, fills its list from the server
 * and shows each section's title and body text in the order the server returns them.
 */
package com.ixnemex.huabaike.mine.shopping;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.integral.Points;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The points rules page lists the server's sections, title and text. */
@RunWith(AppTestRunner.class)
public class IntegralIntroActivityTest {

    @After
    public void loggedOut() {
        // Logging out after the test keeps the session of user "2" from leaking into later tests.
        Screens.logout();
    }

    @Test
    public void listsTheRules() {
        // Logs in as the existing backend user "2" rather than a new one; the rules shown do not
        // depend on the user.
        Screens.login("2");
        IntegralIntroActivity a = Robolectric.buildActivity(IntegralIntroActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_integral_intro);
        // The server sends two sections. Waiting for exactly two rows also fails if extra or
        // duplicate entries show up.
        assertTrue("no rules shown", Screens.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));
        List<View> rows = Points.rows(list);
        assertEquals("怎么得积分", Points.text(rows.get(0), R.id.tv_item_integral_intro_title));
        // The body is only checked to mention 签到, so changes to the wording elsewhere do not break
        // the test.
        assertTrue(Points.text(rows.get(0), R.id.tv_item_integral_intro_con).contains("签到"));
        assertEquals("积分用途", Points.text(rows.get(1), R.id.tv_item_integral_intro_title));
    }
}
