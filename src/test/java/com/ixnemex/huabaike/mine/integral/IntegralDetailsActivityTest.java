/*
 * Checks the points history for a user with two invites. The list must show exactly two rows, each
 * one an invitation paying +20, and the first row must carry a visible date label.
 */
package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The points history lists what the user earned, newest first, under today's date. */
@RunWith(AppTestRunner.class)
public class IntegralDetailsActivityTest {

    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    @Test
    public void listsTheEarnedPoints() throws Exception {
        // Two invites should give exactly two history entries.
        Points.newUserWithInvites(2);
        IntegralDetailsActivity a = Robolectric.buildActivity(IntegralDetailsActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_integral_detail);
        // The wait is for exactly two items, so any extra entry keeps it from passing.
        assertTrue("no history shown", Screens.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));
        List<View> rows = Points.rows(list);
        for (View row : rows) {
            assertEquals("邀请好友", Points.text(row, R.id.tv_integral_detail_task));
            assertEquals("+20积分", Points.text(row, R.id.tv_integral_detail_integration));
        }
        // The first row carries the day label 今天, and that label is visible.
        assertEquals("今天", Points.text(rows.get(0), R.id.tv_integral_detail_day));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_integral_detail_day).getVisibility());
    }
}
