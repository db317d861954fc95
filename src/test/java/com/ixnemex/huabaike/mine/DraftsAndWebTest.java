/*
 * Drives three screens under Robolectric: the flower composer's save-or-discard prompt on leaving,
 * the page opened for "draft_ask", whose submitApply bridge takes the server's answer, and the
 * "advert" page, whose downloadApp bridge queues a package download after a mobile-data warning.
 * Each test starts and ends logged out, so no login carries over from one test to the next. The
 * web tests reach the JavaScript bridges by reflection on the objects that the shadow WebView
 * registered, and call them the way the page's script would.
 */
package com.ixnemex.huabaike.mine;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.mine.MineTestSupport.click;
import static com.ixnemex.huabaike.mine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.login.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A composer's local draft, the contribution application page, the partner app download from an ad page. */
@RunWith(AppTestRunner.class)
public class DraftsAndWebTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    private static FlowerSendActivity openComposer() {
        // setup() takes the activity to the resumed state, so by the time it is returned the
        // composer's text already reflects any saved draft, as the check on the second composer
        // relies on.
        return Robolectric.buildActivity(FlowerSendActivity.class, new Intent()).setup().get();
    }

    private static String composerText(FlowerSendActivity a) {
        return ((EditText) a.findViewById(R.id.tet_flower_send_con)).getText().toString();
    }

    /** Leaves the composer by its back button and answers the "save?" question. */
    private static void leave(FlowerSendActivity a, boolean save) {
        click(a.findViewById(R.id.iv_flower_send_back));
        // The back button must raise the save prompt as the latest dialog, and the text check
        // fails the test if some other dialog came up instead.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shows(d.getWindow().getDecorView(), "保存此次编辑？"));
        click(d.findViewById(save ? R.id.tv_dialog_util_confirm : R.id.tv_dialog_util_cancel));
        // Both answers close the composer, so the activity must be finishing after either click.
        assertTrue(a.isFinishing());
    }

    @Test
    public void unfinishedFlowerPostIsKeptAsDraftOnce() {
        Screens.login("2");
        FlowerSendActivity first = openComposer();
        ((EditText) first.findViewById(R.id.tet_flower_send_con)).setText("草稿：绿萝新叶");
        leave(first, true);

        // The text saved from the first composer must come back in the second. Leaving the second
        // with cancel drops the draft, which the third, empty composer checks.
        FlowerSendActivity second = openComposer();
        assertEquals("草稿：绿萝新叶", composerText(second));
        leave(second, false);

        assertEquals("", composerText(openComposer()));
    }

    @Test
    public void contributionApplicationPageOpensFromMineAndAnswers() throws Exception {
        String uid = MineTestSupport.freshUser().getUid();
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("data", "draft_ask")).setup().get();
        WebView web = a.findViewById(R.id.wb_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must carry the new user's uid just before the nickname parameter, which
        // ties the page to the logged-in account.
        assertTrue(url, url.contains("/UserCreation/creationhtml?uid=" + uid + "&nickname="));
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("AndroidInterface.submitApply("));
        // The regex replaces the page path and its whole query with creationapply, the same uid
        // and a fixed intro.
        URL apply = new URL(url.replaceFirst("creationhtml\\?.*", "creationapply?uid=" + uid + "&intro=x")); // what the page's script sends
        Object js = shadowOf(web).getJavascriptInterface("AndroidInterface");
        Method submit = js.getClass().getMethod("submitApply", int.class);
        submit.setAccessible(true);
        // The first response body is parsed as an int, so an answer that is not a number fails
        // here with NumberFormatException.
        submit.invoke(js, Integer.parseInt(new String(apply.openStream().readAllBytes(), StandardCharsets.UTF_8))); // the page's JS reports the server's answer
        assertEquals("2", new String(apply.openStream().readAllBytes(), StandardCharsets.UTF_8)); // kept: a second one was sent before
        // Idling the main looper runs the work the bridge call queued, so the answer dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(shows(answer.getWindow().getDecorView(), "您的申请已提交，请耐心等待"));
        click(answer.findViewById(R.id.tv_dialog_util_confirm));
        // Confirming the answer dialog closes the web page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void adPageDownloadsThePartnerApp() throws Exception {
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("data", "advert").putExtra("data2", "https://api.app.example/ad/partner.html")).setup().get();
        WebView web = a.findViewById(R.id.wb_webview);
        // setAccessible lets the reflective postMessage call go through even when the bridge class
        // itself is not public.
        Object js = shadowOf(web).getJavascriptInterface("downloadApp");
        Method post = js.getClass().getMethod("postMessage");
        post.setAccessible(true);
        post.invoke(js);
        AlertDialog mobile = (AlertDialog) ShadowAlertDialog.getLatestDialog(); // Robolectric's network is a mobile one
        assertTrue(shows(mobile.getWindow().getDecorView(), "您当前处于数据网络，继续下载？"));
        mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast and the queued request can arrive after other work finishes, so both are
        // polled with waitFor instead of being checked once.
        assertTrue(Screens.waitFor(() -> "正在下载，请稍等...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ShadowDownloadManager dm = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue("no download queued", Screens.waitFor(() -> dm.getRequestCount() > 0, 10000));
        boolean queued = false;
        // The shadow DownloadManager is read by id, so ids 0 to 999 are tried in turn. The loop
        // stops at the first request whose URI is the partner package.
        for (long id = 0; id < 1000 && !queued; id++) {
            DownloadManager.Request r = dm.getRequest(id);
            queued = r != null && "https://api.app.example/download/partner-app.apk".equals(shadowOf(r).getUri().toString());
        }
        assertTrue("the partner app's package was not requested", queued);
    }
}
