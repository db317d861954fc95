/*
 * Drives the points task screen for a new, logged-in user. One test signs in once and checks that
 * the strip, the task row and the backend balance all change, then reopens the screen the same
 * day. The other follows the task buttons to their screens. The open helper waits until the daily
 * container has at least nine children and the sign button has text. Task rows are found by the
 * start of their progress text, because that text ends in counts such as (0/1).
 */
package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The task list and the 7-day sign-in strip; signing in pays points once a day; a task's button leads on. */
@RunWith(AppTestRunner.class)
public class IntegralTaskActivityTest {

    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    /**
     * Builds a new activity on each call. The daily list counts as loaded once it has nine or more
     * children.
     */
    private static IntegralTaskActivity open() {
        IntegralTaskActivity a = Robolectric.buildActivity(IntegralTaskActivity.class, new Intent()).setup().get();
        ViewGroup daily = a.findViewById(R.id.ll_container_day);
        TextView sign = a.findViewById(R.id.tv_integral_sign);
        assertTrue("tasks not shown", Screens.waitFor(() -> daily.getChildCount() >= 9 && sign.length() > 0, 10000));
        return a;
    }

    /** The row of a task in the daily list, found by the name it shows. */
    private static View task(IntegralTaskActivity a, String name) {
        // Returns the first row whose progress text starts with name, or null when no row matches.
        ViewGroup daily = a.findViewById(R.id.ll_container_day);
        for (int i = 0; i < daily.getChildCount(); i++)
            if (Points.text(daily.getChildAt(i), R.id.tv_item_integral_task_pro).startsWith(name)) return daily.getChildAt(i);
        return null;
    }

    /**
     * Counts the matching rows; it is used to check that the sign-in task is listed only once.
     */
    private static int count(IntegralTaskActivity a, String name) {
        ViewGroup daily = a.findViewById(R.id.ll_container_day);
        int n = 0;
        for (int i = 0; i < daily.getChildCount(); i++)
            if (Points.text(daily.getChildAt(i), R.id.tv_item_integral_task_pro).startsWith(name)) n++;
        return n;
    }

    @Test
    public void signingInPaysTheDaysPointsOnce() throws Exception {
        // A new user has not signed in today, so the button starts as 立即签到.
        String uid = Points.newUser();
        Screens.login(uid);
        IntegralTaskActivity a = open();
        TextView sign = a.findViewById(R.id.tv_integral_sign);
        assertEquals("立即签到", sign.getText().toString());
        assertEquals("第1天", Points.text(a.getWindow().getDecorView(), R.id.tv_integral_day1));
        assertEquals("+5", Points.text(a.getWindow().getDecorView(), R.id.tv_integral_integral1));
        assertEquals("签到（0/1）", Points.text(task(a, "签到"), R.id.tv_item_integral_task_pro));

        // The balance is read before the click, so the payout can be checked as exactly +5.
        int before = Integer.parseInt(Points.actionjifen(uid));
        Points.click(sign);
        // The button text changes only after the backend replies.
        assertTrue("sign-in not taken", Screens.waitFor(() -> "已签到".equals(sign.getText().toString()), 10000));
        assertFalse(sign.isEnabled());
        // The success toast uses a custom view, so its text is read from tv_toast_integral_name.
        assertEquals("签到成功", Points.text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_integral_name));
        View w = a.getWindow().getDecorView();
        // Day 1 of the strip and the sign-in task row update after the button, so both are polled
        // together.
        assertTrue(Screens.waitFor(() -> "已签".equals(Points.text(w, R.id.tv_integral_day1))
                && "已完成".equals(Points.text(task(a, "签到"), R.id.tv_item_integral_task_go)), 10000));
        String points = Points.actionjifen(uid);
        // Day 1 shows +5, so before + 5 is expected; for example, 0 becomes 5.
        assertEquals("sign-in paid other than the dialog's +5", before + 5, Integer.parseInt(points));
        // The balance shown on the screen must match the backend's.
        assertEquals(points, Points.text(w, R.id.tv_integral_inter));
        // Signing in must not add a second sign-in row.
        assertEquals(1, count(a, "签到"));

        // Coming back the same day: the backend has today's sign-in, the button stays off.
        IntegralTaskActivity again = open();
        // A new activity reads today's sign-in from the backend, so the button shows 已签到 and stays
        // disabled.
        assertEquals("已签到", Points.text(again.getWindow().getDecorView(), R.id.tv_integral_sign));
        assertFalse(again.findViewById(R.id.tv_integral_sign).isEnabled());
    }

    @Test
    public void taskButtonsLeadToTheirPlaces() throws Exception {
        Screens.login(Points.newUser());
        IntegralTaskActivity a = open();
        // The 百科阅读 row must exist, with 去阅读 on its button.
        View read = task(a, "百科阅读");
        assertNotNull(read);
        assertEquals("去阅读", Points.text(read, R.id.tv_item_integral_task_go));
        Points.click(read.findViewById(R.id.tv_item_integral_task_go));
        // Reading leads to MainActivity, stores a flag asking for the knowledge tab, and finishes
        // this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the knowledge tab is not asked for", SPHelper.getBoolean(a, "integral_fragment_knowledge", false));
        assertTrue(a.isFinishing());

        // A new activity is opened because the first one has finished.
        IntegralTaskActivity b = open();
        Points.click(task(b, "去抽奖").findViewById(R.id.tv_item_integral_task_go));
        assertEquals(PrizeDrawActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        IntegralTaskActivity c = open();
        Points.click(c.findViewById(R.id.tv_integral_rule));
        Intent rule = shadowOf(c).getNextStartedActivity();
        assertEquals(PrizeRuleActivity.class.getName(), rule.getComponent().getClassName());
        // The rule page is built from the captured Intent so its text can be checked.
        PrizeRuleActivity page = Robolectric.buildActivity(PrizeRuleActivity.class, rule).setup().get();
        assertTrue(Points.text(page.getWindow().getDecorView(), R.id.tv_con).contains("连续签到可获得更多奖励"));
        // c is still open, so its my-points link can be clicked after the rule page was built.
        Points.click(c.findViewById(R.id.ll_integral_my));
        assertEquals(IntegralDetailsActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }
}
