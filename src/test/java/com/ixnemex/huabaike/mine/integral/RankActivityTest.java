/*
 * Checks the level page reached from the points home. A fresh user with one invite sees 20 points
 * there, and clicking the rank row yields the intent that builds RankActivity. On that page the
 * test checks the progress text, the points still needed and the four-row level table. Logout runs
 * around each test.
 */
package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** From the points home, the level page shows the user's points against the next level and the level table. */
@RunWith(AppTestRunner.class)
public class RankActivityTest {

    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    @Test
    public void showsPointsToTheNextLevelAndTheLevels() throws Exception {
        Points.newUserWithInvites(1); // 20 points; the next level starts at 100
        IntegralActivity home = Robolectric.buildActivity(IntegralActivity.class, new Intent()).setup().get();
        TextView total = home.findViewById(R.id.tv_my_integral_total);
        // Waiting for the home total confirms that the invite points reached the server before the
        // level page reads them.
        assertTrue(Screens.waitFor(() -> "20".equals(total.getText().toString()), 10000));
        Points.click(home.findViewById(R.id.ll_my_integral_rank));
        Intent next = shadowOf(home).getNextStartedActivity();

        RankActivity a = Robolectric.buildActivity(RankActivity.class, next).setup().get();
        // 20 of the 100 points needed for the next level, so 100 − 20 = 80 points remain, which is
        // what the description line ends with.
        assertEquals("20/100", Points.text(a.getWindow().getDecorView(), R.id.tv_rank_integral));
        assertTrue(Points.text(a.getWindow().getDecorView(), R.id.tv_rank_integral_des).endsWith("还差80积分"));
        RecyclerView levels = a.findViewById(R.id.rlv_rank);
        // The table arrives asynchronously. Its first row is the lowest level, at zero points.
        assertTrue("no level table", Screens.waitFor(() -> levels.getAdapter().getItemCount() == 4, 10000));
        assertEquals("花苗（0积分）", Points.text(Points.rows(levels).get(0), R.id.tv_item_rank));
        assertTrue(Points.text(a.getWindow().getDecorView(), R.id.tv_rank_work).contains("累计积分"));
    }
}
