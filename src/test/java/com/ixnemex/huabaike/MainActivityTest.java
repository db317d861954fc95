package com.ixnemex.huabaike;

import com.ixnemex.huabaike.login.SmsCodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.MineFragment;
import com.ixnemex.huabaike.mine.integral.IntegralActivity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.utils.DialogSend;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.update.AppUpgradeManager;
import com.ixnemex.huabaike.update.UpdatePopWindow;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import cn.jpush.im.android.api.model.InProcessServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import java.util.List;

/** What MainActivity does around its four tabs. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clicksEnabled();
        freshUpdateManager();
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    private ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    private ActivityController<MainActivity> launchAccepted() {
        SPHelper.saveBoolean(app, "user_privacy", true);
        return launch();
    }

    /**
     * ButterKnife's click listeners share one static "enabled" flag that a posted runnable sets again
     * after each click; a test that ends before that runnable runs would leave every later test's clicks
     * ignored, so each test starts with clicks enabled.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The update manager lives as long as the process; each test has a new application, so it starts afresh. */
    static void freshUpdateManager() {
        try {
            Field single = AppUpgradeManager.class.getDeclaredField("sAppUpgradeManager");
            single.setAccessible(true);
            single.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks as a user does, one frame apart (ButterKnife's listeners ignore a second click in the same frame). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last dialog of this kind shown after the first FROM dialogs, if it still shows. */
    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D showing(Class<D> kind, int from) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= from; i--) {
            if (kind.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return (D) dialogs.get(i);
        }
        return null;
    }

    /** The first launch asks for consent; declining warns, back leaves, agreeing is remembered. */
    @Test
    public void privacyRulesAreAskedOnceAndAgreeingIsRemembered() {
        MainActivity first = launch().get();
        Dialog guide = showing(PrivacyruleDialog.class, 0);
        assertNotNull(guide);
        guide.findViewById(R.id.tv_privacyrule_noagree).performClick();
        assertFalse(guide.isShowing());
        Dialog reminder = showing(PrivacyruleDialog.class, 0);
        assertTrue(reminder.isShowing());
        assertEquals("温馨提示", ((TextView) reminder.findViewById(R.id.tv_privacyrule_title)).getText().toString());
        reminder.findViewById(R.id.tv_privacyrule_back).performClick();
        assertTrue("back in the reminder leaves the app", first.isFinishing());
        assertFalse(SPHelper.getBoolean(app, "user_privacy", false));

        MainActivity main = launch().get();
        guide = showing(PrivacyruleDialog.class, 0);
        TextView con = guide.findViewById(R.id.tv_privacyrule_con);
        Spanned text = (Spanned) con.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(con);
        assertEquals("user_agreement", shadowOf(main).getNextStartedActivity().getStringExtra("data"));
        links[1].onClick(con);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("privacy_policy", web.getStringExtra("data"));
        guide.findViewById(R.id.tv_privacyrule_agree).performClick();
        assertFalse(guide.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(SPHelper.getBoolean(app, "user_privacy", false));

        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = shown; i < dialogs.size(); i++) {
            assertFalse("asked again", dialogs.get(i) instanceof PrivacyruleDialog);
        }
    }

    private void installedVersion(String name) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    private static UpdatePopWindow waitForUpdateDialog(int shownBefore) {
        assertTrue("no update offered", Screens.waitFor(() -> showing(UpdatePopWindow.class, shownBefore) != null, 10000));
        return showing(UpdatePopWindow.class, shownBefore);
    }

    /** An older installed version gets the new-version dialog; "立即更新" downloads the package. */
    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        installedVersion("0.9");
        MainActivity main = launchAccepted().get();
        UpdatePopWindow pop = waitForUpdateDialog(0);
        assertEquals("发现新版本 V1.0.0", ((TextView) pop.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) pop.findViewById(R.id.tv_update_des)).getText().toString());
        assertTrue(Global.NEW_VERSION);
        pop.findViewById(R.id.tv_update_now).performClick();
        assertFalse(pop.isShowing());
        AlertDialog mobileData = showing(AlertDialog.class, 0); // Robolectric's network is mobile data: it asks first
        assertEquals("您当前处于数据网络，继续下载？", shadowOf(mobileData).getMessage().toString());
        mobileData.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(SPHelper.getLong(app, "download_task_id", -1));
        assertNotNull(request);
        assertEquals("https://api.app.example/download/app-update.apk", shadowOf(request).getUri().toString());
        assertEquals("最新版本:1.0.0", shadowOf(request).getTitle().toString());
    }

    /** Rules: an ignored version stays quiet in the background but not on a manual check (also after
     *  MainActivity was recreated); the same version is "已是最新版本". */
    @Test
    public void ignoredVersionOnlyShowsOnManualCheckAndSameVersionIsLatest() {
        installedVersion("0.9");
        ActivityController<MainActivity> first = launchAccepted();
        waitForUpdateDialog(0).findViewById(R.id.tv_update_ignore).performClick();
        first.pause().stop().destroy();

        MainActivity main = launchAccepted().get();
        Global.NEW_VERSION = false;
        int shown = ShadowDialog.getShownDialogs().size();
        AppUpgradeManager.getInstance(new WidgetDataSource()).checkLatestVersionBackground();
        assertTrue("the check got no answer", Screens.waitFor(() -> Global.NEW_VERSION, 10000));
        assertEquals("ignored version offered again", null, showing(UpdatePopWindow.class, shown));
        AppUpgradeManager.getInstance(new WidgetDataSource()).checkLatestVersion(main);
        waitForUpdateDialog(ShadowDialog.getShownDialogs().size()).findViewById(R.id.tv_update_later).performClick();

        installedVersion("1.0.0");
        AppUpgradeManager.getInstance(new WidgetDataSource()).checkLatestVersion(main);
        assertTrue(Screens.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(Global.NEW_VERSION);
    }

    /** Registers a new user through phone-code login (the code is read from the backend's log): nobody else
     *  has signed in, joined the lottery or been muted as this user. */
    public static String newUser() throws Exception {
        return SmsCodes.newUser(SmsCodes.newPhone()).getUid();
    }

    private static Dialog waitForSignDialog() {
        assertTrue("no sign-in dialog", Screens.waitFor(() -> signDialog() != null, 10000));
        return signDialog();
    }

    private static Dialog signDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_sign_go) != null) return d;
        }
        return null;
    }

    /** A logged-in user who has not signed in today is signed in and shown the day count; "go" opens
     *  the points page. The next launch the same day shows no popup. */
    @Test
    public void dailySignInPopupSignsInOncePerDay() throws Exception {
        Screens.login(newUser());
        MainActivity main = launchAccepted().get();
        Dialog sign = waitForSignDialog();
        assertEquals("已连续签到1天", ((TextView) sign.findViewById(R.id.tv_sign_day_num)).getText().toString());
        assertTrue(((TextView) sign.findViewById(R.id.tv_sign_inte)).getText().toString().startsWith("+"));
        tap(sign.findViewById(R.id.tv_sign_go));
        assertFalse(sign.isShowing());
        assertEquals(IntegralActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserInfo stale = UserUtil.getUserInfo();
        stale.setSignin("0"); // as cached yesterday
        UserUtil.saveUserInfo(stale);
        launchAccepted();
        assertTrue(Screens.waitFor(() -> "1".equals(UserUtil.getUserInfo().getSignin()), 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("signed in twice", null, signDialog());
    }

    /** The publish menu asks a logged-out user to log in, refuses a banned user, opens the three
     *  composers for a user, and a published post switches to its tab. */
    @Test
    public void publishMenuOpensComposersForUsersOnly() throws Exception {
        MainActivity main = launchAccepted().get();
        tap(main.findViewById(R.id.iv_main_send));
        DialogSend menu = showing(DialogSend.class, 0);
        tap(menu.findViewById(R.id.tv_main_send_flower));
        assertFalse(menu.isShowing());
        assertEquals("您还未登录，是否去登录？", ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tv_dialog_util_msg).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Screens.login(newUser());
        main = launchAccepted().get();
        shadowOf(main).clearNextStartedActivities(); // the permission request
        tap(waitForSignDialog().findViewById(R.id.iv_sign_close)); // the user info has been refreshed
        UserInfo user = UserUtil.getUserInfo();
        user.setIsuserclose("1"); // as if banned
        UserUtil.saveUserInfo(user);
        tap(main.findViewById(R.id.iv_main_send));
        tap(showing(DialogSend.class, 0).findViewById(R.id.tv_main_send_community));
        assertEquals("您已被封号，无法执行该操作", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        user.setIsuserclose("0");
        UserUtil.saveUserInfo(user);
        int[] entries = {R.id.tv_main_send_flower, R.id.tv_main_send_community, R.id.tv_main_send_reward};
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[3];
        for (int i = 0; i < 3; i++) {
            tap(main.findViewById(R.id.iv_main_send));
            tap(showing(DialogSend.class, 0).findViewById(entries[i]));
            started[i] = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(FlowerSendActivity.class.getName(), started[0].intent.getComponent().getClassName());
        assertEquals(32, started[0].requestCode);
        assertEquals(CommunitySendActivity.class.getName(), started[1].intent.getComponent().getClassName());
        assertEquals("-1", started[1].intent.getStringExtra("data"));
        assertEquals("29", started[2].intent.getStringExtra("data"));
        assertEquals("悬赏问答", started[2].intent.getStringExtra("data2"));

        ViewPager pager = main.findViewById(R.id.vp);
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        assertEquals(2, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).receiveResult(started[2].intent, Activity.RESULT_OK, null);
        assertEquals(1, pager.getCurrentItem());

    }

    /** The tab buttons switch pages; back asks once, then a second back within 2 s leaves. */
    @Test
    public void tabsSwitchAndBackTwiceExits() {
        ActivityController<MainActivity> controller = launchAccepted();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp);
        int[] buttons = {R.id.rb_community, R.id.rb_flower, R.id.rb_mine, R.id.rb_knowledge};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
        tap(main.findViewById(R.id.rb_knowledge)); // a re-tap reloads in place
        assertEquals(0, pager.getCurrentItem());
        controller.recreate(); // as on rotation: the restored pages are the ones a re-tap reloads
        main = controller.get();
        tap(main.findViewById(R.id.rb_knowledge));
        assertFalse("the re-tap reached a page that is not shown", ShadowToast.showedToast("网络异常"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出花百科", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** A stored login is refreshed from the server at start, and a user who has not joined the lottery
     *  gets its guide on the Mine tab, which leads to the points page. Logged out there is no guide. */
    @Test
    public void storedUserIsRefreshedAndOfferedTheLottery() throws Exception {
        UserInfo user = Screens.login(newUser());
        String name = user.getUsername();
        user.setUsername("旧名字");
        UserUtil.saveUserInfo(user);
        MainActivity main = launchAccepted().get();
        assertTrue(Screens.waitFor(() -> name.equals(UserUtil.getUserInfo().getUsername()), 10000));
        View guide = main.findViewById(R.id.rl_lottery_guide);
        assertTrue("no lottery guide", Screens.waitFor(() -> {
            tap(main.findViewById(R.id.rb_mine));
            return guide.getVisibility() == View.VISIBLE;
        }, 10000));
        assertNotNull("the lottery guide shows nothing to tap", ((ImageView) main.findViewById(R.id.iv_lottery_guide)).getDrawable());
        tap(main.findViewById(R.id.iv_lottery_guide));
        assertEquals(View.GONE, guide.getVisibility());
        Intent integral = shadowOf(main).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), integral.getComponent().getClassName());
        assertTrue(integral.getBooleanExtra("data", false));

        Screens.waitFor(() -> false, 500); // the Mine tab's own refreshes land first; one landing later logs back in
        Screens.logout();
        tap(main.findViewById(R.id.rb_mine));
        assertEquals("guide after log-out", View.GONE, guide.getVisibility());
        MainActivity out = launchAccepted().get();
        tap(out.findViewById(R.id.rb_mine));
        assertEquals(View.GONE, out.findViewById(R.id.rl_lottery_guide).getVisibility());
    }

    /** A chat message that comes in shows its unread count on the Mine tab's letter badges. */
    @Test
    public void incomingChatMessagesRaiseTheUnreadBadge() {
        InProcessServer.reset();
        MainActivity main = launchAccepted().get();
        tap(main.findViewById(R.id.rb_mine));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MineFragment.badgeViewPrivately);
        InProcessServer.receiveText("2", null, "你好");
        InProcessServer.receiveText("3", null, "在吗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Global.msg_num);
        assertEquals(2, MineFragment.badgeViewPrivately.getBadgeNumber());
        assertEquals(2, MineFragment.badgeViewPrivatelyTop.getBadgeNumber());
    }

    /** After an install or update, with notifications off, the Mine tab offers to turn them on (the app's
     *  settings page), once per version. */
    @Test
    public void notificationPromptOncePerVersion() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NotificationManagerCompat.from(app).areNotificationsEnabled());
        MainActivity main = launchAccepted().get();
        int shown = ShadowDialog.getShownDialogs().size();
        tap(main.findViewById(R.id.rb_mine));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("是否开启系统通知？", prompt.<TextView>findViewById(R.id.tv_dialog_util_msg).getText().toString());
        prompt.findViewById(R.id.tv_dialog_util_confirm).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        MainActivity again = launchAccepted().get();
        shown = ShadowDialog.getShownDialogs().size();
        tap(again.findViewById(R.id.rb_mine));
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertEquals(null, d.findViewById(R.id.tv_dialog_util_msg));
        }
    }
}
