/*
 * Robolectric tests for the app's JPush handling and its file provider. The push tests send a
 * broadcast to the app's own package, let the main looper run, and then read which activity the
 * broadcast started from the shadow application. One test checks that a notification's type picks
 * the screen to open. Another checks the flower-tab case and the pushes that open nothing. A third
 * checks that the alias callback stores a flag in preferences, and the last checks what the
 * FileProvider serves and what it refuses.
 */
package com.ixnemex.huabaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.mine.integral.IntegralTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import me.iwf.photopicker.utils.Preferences;

/** Opening a push notification, the alias answer, and the file provider. */
@RunWith(AppTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clicksOn() {
        // Resets ButterKnife's shared click switch so that a click left pending by an earlier test
        // cannot swallow clicks here.
        MainActivityTest.clicksEnabled();
    }

    /** JPush broadcasts to the app's receiver; returns the screen it opens, or null. */
    private Intent push(String action, String extra) {
        // The category and package keep the broadcast inside this app, and EXTRA_EXTRA carries the
        // JSON payload that the receiver reads.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // Without idling the main looper, the broadcast would not have been handled yet and no
        // started activity would be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // This removes the intent it returns, so each push sees only the activity it started, or
        // null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent open(String extra) {
        return push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
    }

    /** An opened notification opens the screen its type names, with the id it carries. */
    @Test
    public void openedNotificationOpensItsScreen() {
        Intent article = open("{\"type\":\"1\",\"id\":\"3\",\"contype\":\"0\",\"domain\":\"0\",\"htmlurl\":\"\"}");
        assertEquals(KnowledgeDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("data"));
        assertEquals("normal", article.getStringExtra("data3"));
        Class<?>[] screens = {CommunityDetailActivity.class, FlowerDetailActivity.class, RewardDetailActivity.class};
        String[] types = {"2", "3", "10"};
        for (int i = 0; i < types.length; i++) {
            Intent next = open("{\"type\":\"" + types[i] + "\",\"id\":\"7\"}");
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("7", next.getStringExtra("data"));
            // The activity is started from a receiver rather than from an activity, and Android
            // needs FLAG_ACTIVITY_NEW_TASK in that case.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Type 4 still opens its screen with id -1, while type 2 with id -1 further down opens
        // nothing.
        assertEquals(IntegralTaskActivity.class.getName(), open("{\"type\":\"4\",\"id\":\"-1\"}").getComponent().getClassName());
    }

    /** Rules: type 5 opens the main screen on the flower tab (once); id -1, type 6 and a notification
     *  that was only received open nothing. */
    @Test
    public void flowerTabPushAndPushesThatOpenNothing() {
        // The stored consent keeps the privacy dialog away when MainActivity is built from the
        // push's intent.
        SPHelper.saveBoolean(app, "user_privacy", true);
        Intent main = open("{\"type\":\"5\",\"id\":\"-1\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The push only produces the intent; building the activity from it shows whether it lands
        // on page 2, the flower tab.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) shown.findViewById(R.id.vp)).getCurrentItem());
        // push_flower_fragment is false after the switch, which matches the once-only rule in the
        // test's description.
        assertFalse(SPHelper.getBoolean(app, "push_flower_fragment", false));
        // MainActivity's setup started a permission request, and clearing it keeps that request
        // from being read as a push's screen below.
        shadowOf(app).clearNextStartedActivities(); // its permission request

        assertNull(open("{\"type\":\"2\",\"id\":\"-1\"}"));
        assertNull(open("{\"type\":\"6\",\"id\":\"9\"}"));
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\",\"id\":\"9\"}"));
    }

    /** JPush confirming the alias is remembered; a failed answer is not. */
    @Test
    public void aliasAnswerIsRemembered() throws Exception {
        // A logged-in user gives the alias answer an owner, and the finally block logs out so
        // later tests start logged out.
        Screens.login("2");
        try {
            JPushMessage failed = new JPushMessage();
            // Reflection sets the private errorCode, while the second call's new JPushMessage
            // keeps its default code as the success case.
            Field code = JPushMessage.class.getDeclaredField("errorCode");
            code.setAccessible(true);
            code.setInt(failed, 6002); // JPush's time-out code
            MyJpushMessageReceiver receiver = new MyJpushMessageReceiver();
            receiver.onAliasOperatorResult(app, failed);
            assertFalse(Preferences.getValue(app, "JPush_OK", false));
            receiver.onAliasOperatorResult(app, new JPushMessage());
            assertTrue(Preferences.getValue(app, "JPush_OK", false));
        } finally {
            Screens.logout();
        }
    }

    /** The provider hands out a content URI for a package in the public Download folder (as the update
     *  install does) and describes it to the installer; files outside its paths are refused. */
    @Test
    public void fileProviderServesDownloads() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, "app_update.apk");
        try (FileOutputStream o = new FileOutputStream(apk)) {
            // These seven bytes are the length that the cursor's SIZE column must report.
            o.write("PK-test".getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = FileProvider.getUriForFile(app, "com.ixnemex.huabaike.provider", apk);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixnemex.huabaike.provider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", app.getContentResolver().getType(uri));
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("app_update.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(7, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        try {
            // The app's private files folder is outside the provider's configured paths, so
            // getUriForFile throws IllegalArgumentException.
            FileProvider.getUriForFile(app, "com.ixnemex.huabaike.provider", new File(app.getFilesDir(), "secret.txt"));
            throw new AssertionError("a private file was shared");
        } catch (IllegalArgumentException expected) {
            // only the configured paths are served
        }
    }
}
