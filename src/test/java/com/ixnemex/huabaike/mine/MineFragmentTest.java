/*
 * Exercises the Mine tab inside MainActivity when logged in and when logged out. openMineTab
 * builds the activity, taps the Mine radio button and waits until the username field exists. It
 * keeps the controller in shown so that a test can drive further lifecycle steps. The logged-in
 * test checks the header against the UserInfo the login returned and checks the intents that two
 * rows start. It then logs out and cycles the activity to see the header reset. The logged-out
 * test checks that rows ask for login, except reading history.
 */
package com.ixnemex.huabaike.mine;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.mine.moment.FansActivity;

import static com.ixnemex.huabaike.mine.MineTestSupport.click;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab inside MainActivity. */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        Screens.waitFor(() -> false, 1000); // a previous test's profile answer still on its way would log it in again
        Screens.logout();
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "user_privacy", true);
        // no "turn notifications on?" prompt over the tab
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(true);
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    /**
     * Holds the controller of the activity opened last, so a test can pause, stop and restart it
     * later. Every openMineTab call replaces it.
     */
    private static ActivityController<MainActivity> shown;

    private static MainActivity openMineTab() {
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        click(main.findViewById(R.id.rb_mine));
        // The username view exists only once the Mine fragment is inflated, so its presence marks
        // the tab as ready. The timeout is not asserted, so a tab that never appears fails later,
        // at the first text lookup.
        Screens.waitFor(() -> main.findViewById(R.id.tv_mine_username) != null, 10000);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInShowsProfileCountsAndOpensFollows() {
        UserInfo me = Screens.login("1");
        MainActivity main = openMineTab();
        // The header fills in asynchronously, so the username is polled. Once it matches, the
        // follow and fan counts are compared straight away with the UserInfo values turned into
        // strings.
        assertTrue("header never showed the user",
                Screens.waitFor(() -> me.getUsername().equals(text(main, R.id.tv_mine_username)), 10000));
        assertEquals(me.getGz_count() + "", text(main, R.id.tv_mine_follow_num));
        assertEquals(me.getFs_count() + "", text(main, R.id.tv_mine_fans_num));
        // Only a non-empty garden count is required, since the login gives no value to compare it
        // with.
        assertTrue(Screens.waitFor(() -> text(main, R.id.tv_mine_garden_num).length() > 0, 10000));

        assertTrue("private letters out of reach", Screens.withinWidth(main.findViewById(R.id.iv_mine_chat)));
        assertTrue("settings out of reach", Screens.withinWidth(main.findViewById(R.id.iv_mine_sys_config)));

        click(main.findViewById(R.id.ll_mine_follow));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), next.getComponent().getClassName());
        // The follow row must start FansActivity with 1 in data and the logged-in uid "1" in
        // data2.
        assertEquals(1, next.getIntExtra("data", 0));
        assertEquals("1", next.getStringExtra("data2"));

        click(main.findViewById(R.id.ll_mine_my_draft)); // G2's entry: the contribution application form
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("draft_ask", next.getStringExtra("data"));

        Screens.logout(); // as 退出登录 in settings, over the tab
        // The test expects the header to fall back to 点击登录 after this return to the foreground,
        // not while the tab stays in front.
        shown.pause().stop().restart().start().resume();
        assertTrue("header still shows the user after log-out",
                Screens.waitFor(() -> "点击登录".equals(text(main, R.id.tv_mine_username)), 10000));
    }

    @Test
    public void loggedOutRowsAskForLoginExceptHistory() {
        MainActivity main = openMineTab();
        // When logged out there is no state change to wait on, so a fixed 300 ms of looper running
        // lets pending work settle before the header and the empty-garden line are read.
        Screens.waitFor(() -> false, 300);
        assertEquals("点击登录", text(main, R.id.tv_mine_username));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_garden_no).getVisibility());

        // Collection needs a login: tapping it shows a dialog, and that dialog's confirm button
        // starts LoginActivity.
        click(main.findViewById(R.id.ll_mine_collection));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_dialog_util_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Reading history opens directly, with no login prompt.
        click(main.findViewById(R.id.ll_mine_reading_his));
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
