/*
 * Drives app start-up under Robolectric. It resolves the package's launcher intent, builds the
 * splash activity from it, and runs the main looper until the splash starts another activity, then
 * returns that intent. One test follows it into MainActivity, clicks each of the four tab buttons,
 * checks that the pager follows, and saves a picture of each tab. The other test stops the Backend
 * helper first and checks that the splash still reaches MainActivity. It restarts Backend in a
 * finally block so later tests have it again.
 */
package com.ixnemex.huabaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * The launcher starts LoadingActivity, whose splash asks the old site for its picture, waits and opens
 * MainActivity. Also the README's start command (mvn -B test -Dtest=StartTest): it saves each screen to target/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Launches as the launcher does and follows the splash into the activity it starts. */
    static Intent launchAndFollowSplash(String picture) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the splash's own timers and requests are
        // already queued when it returns.
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        if (picture != null) {
            // Gives the splash 800 ms of main-looper time before its window is saved. This is
            // skipped when picture is null, as in the no-backend test.
            Screens.waitFor(() -> false, 800);
            Screens.save(splash.get(), picture);
        }
        // The peek leaves the intent on the queue, so the get below still finds it. The 15 s limit
        // covers the splash's wait plus its request.
        assertTrue("the splash never moved on",
                Screens.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 15000));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void launchShowsSplashThenMainWithItsFourTabs() throws Exception {
        Intent next = launchAndFollowSplash("start-1-splash");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.vp);
        RadioGroup tabs = main.findViewById(R.id.rg);
        int[] buttons = {R.id.rb_knowledge, R.id.rb_community, R.id.rb_flower, R.id.rb_mine};
        // The order of the buttons array is the expected page order: button i must select page i.
        // The 2.5 s of looper time lets the page switch before the check and the picture, which
        // are named start-2 to start-5.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Screens.waitFor(() -> false, 2500);
            assertEquals(i, pager.getCurrentItem());
            Screens.save(main, "start-" + (i + 2) + "-main-tab" + i);
        }
        assertNotNull(tabs);
    }

    @Test
    public void launchWithoutTheBackendStillReachesMain() throws Exception {
        Backend.stop();
        try {
            Intent next = launchAndFollowSplash(null);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Restarted even when the assertion fails, so the following tests find the backend
            // running.
            Backend.start();
        }
    }
}
