/*
 * Checks the nearby-people screens with a fixed location and granted permissions. setUp places the
 * device at user 1's coordinates through a system property, grants both location permissions and
 * clears the app's stored consent flag, so each test starts before the in-app consent. The first
 * test accepts the consent dialog, then follows the list, config and clear-location screens. The
 * second shows the list asking for location when consent was never given.
 */
package com.ixnemex.huabaike.mine.near;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.mine.MineTestSupport.click;
import static com.ixnemex.huabaike.mine.MineTestSupport.freshUser;
import static com.ixnemex.huabaike.mine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby people, after the location consent; the nearby settings clear my location. */
@RunWith(AppTestRunner.class)
public class NearTest {

    @Before
    public void setUp() {
        Screens.logout();
        // The value is latitude and longitude separated by a comma.
        System.setProperty("baidu.location", "30.27,120.15"); // where seeded user 1 (花友小李) lives
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Clearing the in-app flag makes the consent dialog appear even though the system
        // permissions are granted.
        SPHelper.saveBoolean(app, "is_location", false);
    }

    @After
    public void tearDown() {
        // Cleared so that later tests do not inherit this location.
        System.clearProperty("baidu.location");
        Screens.logout();
    }

    @Test
    public void consentThenNearbyUsersListedAndLocationCleared() throws Exception {
        freshUser();
        Application app = RuntimeEnvironment.getApplication();
        NearActivity near = Robolectric.buildActivity(NearActivity.class, new Intent()).setup().get();
        // The consent dialog appears during setup, so it is the latest dialog right after the
        // activity is built.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(shows(consent.getWindow().getDecorView(), "附近的花友位置授权"));
        click(consent.findViewById(R.id.tv_dialog_util_confirm));
        // Confirming stores the consent flag, which the clear-location step below resets to false.
        assertTrue(SPHelper.getBoolean(app, "is_location", false));
        assertTrue("nearest user not shown", Screens.waitFor(() -> shows(near.findViewById(R.id.rlv_near_user), "花友小李"), 10000));

        click(near.findViewById(R.id.iv_near_title));
        Intent toList = shadowOf(near).getNextStartedActivity();
        assertEquals(NearListActivity.class.getName(), toList.getComponent().getClassName());
        NearListActivity list = Robolectric.buildActivity(NearListActivity.class, toList).setup().get();
        assertTrue("nearest user not listed", Screens.waitFor(() -> shows(list.findViewById(R.id.rlv_near_list), "花友小李"), 10000));

        click(list.findViewById(R.id.tv_near_list_config));
        Intent toConfig = shadowOf(list).getNextStartedActivity();
        assertEquals(NearConfigActivity.class.getName(), toConfig.getComponent().getClassName());
        NearConfigActivity config = Robolectric.buildActivity(NearConfigActivity.class, toConfig).setup().get();
        click(config.findViewById(R.id.tv_near_list_backclear));
        assertTrue(Screens.waitFor(() -> "已清除位置信息".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The default of true here means the assertion passes only if the flag was stored as
        // false, not merely missing.
        assertFalse(SPHelper.getBoolean(app, "is_location", true));
    }

    @Test
    public void withoutConsentTheListAsksForLocation() throws Exception {
        freshUser();
        // Opened directly while consent is still false, so the list shows the ask-for-location
        // block and hides the refreshing list.
        NearListActivity list = Robolectric.buildActivity(NearListActivity.class, new Intent().putExtra("data", "near")).setup().get();
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ll_local).getVisibility());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.srl_near_list).getVisibility());
    }
}
