/*
 * Tests the settings hub and the screens it opens: account binding and phone change, the blacklist
 * with its paging, push switch and hours, About, logout, update check, cache clearing and invite
 * codes. Tests set up and check backend state through the api field and Screens helpers (start,
 * click, next, toast), and get phones and SMS codes from SmsCodes. Each test that changes the
 * backend works on a new phone user. Both before and after each test the session is logged out and
 * InProcessServer is reset, so no chat login or server state carries from one test to the next.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.Screens.click;
import static com.ixnemex.huabaike.Screens.next;
import static com.ixnemex.huabaike.Screens.start;
import static com.ixnemex.huabaike.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.CountryActivity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.SmsCodes;
import com.ixnemex.huabaike.login.WebViewActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.ShareAppActivity;
import com.ixnemex.huabaike.mine.entity.BindAccountEntity;
import com.ixnemex.huabaike.mine.entity.BlackListEntity;
import com.ixnemex.huabaike.mine.entity.PushStatusEntity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.InProcessServer;

/** The settings hub and its screens. Each test that changes the backend works on a new phone user. */
@RunWith(AppTestRunner.class)
public class SystemConfigTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own network service.
     */
    private final Api api = new WidgetDataSource().getNetworkService();

    @Before
    public void loggedOut() {
        Screens.logout();
        InProcessServer.reset();
    }

    @After
    public void cleanUp() {
        Screens.logout();
        InProcessServer.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int imageRes(Activity a, int id) {
        // Reads the resource id the ImageView's drawable was made from, through its Robolectric
        // shadow, so switch states can be compared with R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A new backend user, logged in in the app; returns its phone. */
    private static String newUserLoggedIn() {
        // Makes a backend user for a new phone and logs the app in as its uid; the phone is
        // returned for masking and SMS code lookups.
        String phone = SmsCodes.newPhone();
        Screens.login(SmsCodes.newUser(phone).getUid());
        return phone;
    }

    private String code(String phone, Runnable send) {
        // Reads the latest code for the phone before running the action and passes it to
        // SmsCodes.next, so the code returned comes from this send and not an earlier one.
        String before = SmsCodes.last(phone);
        send.run();
        return SmsCodes.next(phone, before);
    }

    private BindAccountEntity bindStatus() {
        String q = SmsCodes.json("uid", UserUtil.getUserID());
        // Reads the binding state straight from the server for the logged-in user, independent of
        // what the screen shows.
        return api.getBindStatus(Global.getHeaders(q), q).blockingFirst();
    }

    private static String masked(String phone) {
        // Keeps the first three and the last four of eleven digits and puts four stars between
        // them: 13912345678 becomes 139****5678. A shorter string makes substring throw.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /** The hub opens each settings screen; log out shows only when logged in. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        Screens.login("1");
        SystemConfigActivity settings = start(SystemConfigActivity.class);
        // The logout row is visible only while a user is logged in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_system_config_logout).getVisibility());
        int[] rows = {R.id.ll_system_config_bind, R.id.ll_system_config_black, R.id.ll_system_config_push,
                R.id.ll_system_config_share, R.id.ll_system_config_about};
        Class<?>[] screens = {BindAccountActivity.class, BlackListActivity.class, PushConfigActivity.class,
                ShareAppActivity.class, AboutActivity.class};
        // rows[i] must open screens[i], so the two arrays have to stay the same length and in the
        // same order.
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            next(settings, screens[i]);
        }
        Screens.logout();
        SystemConfigActivity loggedOut = start(SystemConfigActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_system_config_logout).getVisibility());
        // The push row still opens its screen after logout, so it is not gated on login.
        click(loggedOut, R.id.ll_system_config_push); // not gated
        next(loggedOut, PushConfigActivity.class);
    }

    /** Bindings show, a bound platform unbinds, an unbound one asks the (cancelling) platform; the phone is changed in two checked steps. */
    @Test
    public void bindAccountUnbindsAndChangesPhone() {
        String phone = newUserLoggedIn();
        // The nanoTime suffix makes the WeChat key unique, so repeated runs do not collide with a
        // key bound earlier. Status 1 is the success reply.
        String bind = SmsCodes.json("uid", UserUtil.getUserID(), "key", "wx-" + System.nanoTime(), "type", "wx");
        assertEquals(1, api.checkBindThird(Global.getHeaders(bind), bind).blockingFirst().getStatus());

        BindAccountActivity account = start(BindAccountActivity.class);
        assertTrue(Screens.waitFor(() -> masked(phone).equals(text(account, R.id.tv_bind_account_tel)), 10000));
        assertEquals(R.mipmap.switch_on, imageRes(account, R.id.iv_bind_account_wechat));
        assertEquals(R.mipmap.switch_off, imageRes(account, R.id.iv_bind_account_qq));
        click(account, R.id.iv_bind_account_wechat);
        assertTrue(toast("已解除绑定"));
        assertEquals(R.mipmap.switch_off, imageRes(account, R.id.iv_bind_account_wechat));
        assertEquals(0, bindStatus().getId_wechat());
        // The platform sign-in is cancelled, so there is nothing to wait for. The 300 ms wait with
        // an always-false condition is only a pause, and its result is ignored before the server
        // is checked.
        click(account, R.id.iv_bind_account_weibo); // the platform sign-in is cancelled: nothing is bound
        Screens.waitFor(() -> false, 300);
        assertEquals(0, bindStatus().getId_sina_weibo());

        click(account, R.id.ll_bind_account_tel);
        Intent toCheck = next(account, CheckChangeTelActivity.class);
        CheckChangeTelActivity check = start(CheckChangeTelActivity.class, toCheck);
        assertEquals("当前绑定的手机号：" + masked(phone), text(check, R.id.tv_change_tel_num));
        click(check, R.id.ll_change_tel_code); // backing out of the country list keeps this screen
        // Answering the country picker with RESULT_CANCELED must leave the check screen open.
        shadowOf(check).receiveResult(next(check, CountryActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(check.isFinishing());
        click(check, R.id.btn_change_tel_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Only a code fetched through the screen's own send button is typed in, so the check uses
        // a code the server actually sent for the current phone.
        String oldCode = code(phone, () -> click(check, R.id.btn_change_tel_get_code));
        ((EditText) check.findViewById(R.id.et_change_tel_code)).setText(oldCode);
        click(check, R.id.btn_change_tel_next);
        // The code is checked on the server, so the test waits until the next screen has been
        // started.
        assertTrue(Screens.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null, 10000));
        Intent toChange = next(check, ChangeBindTelActivity.class);

        ChangeBindTelActivity change = start(ChangeBindTelActivity.class, toChange);
        String newPhone = SmsCodes.newPhone();
        ((EditText) change.findViewById(R.id.et_change_bind_phone_num)).setText("1234");
        click(change, R.id.tv_change_bind_send_code);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_change_bind_phone_num)).setText(newPhone);
        String newCode = code(newPhone, () -> click(change, R.id.tv_change_bind_send_code));
        ((EditText) change.findViewById(R.id.et_change_bind_code)).setText(newCode);
        click(change, R.id.btn_change_bind_submit);
        assertTrue(Screens.waitFor(change::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals(newPhone, bindStatus().getPhone());

        // Results are passed back up the chain by hand: the change screen's OK finishes the check
        // screen with OK, and that OK makes the account screen reload and show the new masked
        // phone.
        shadowOf(check).receiveResult(toChange, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        shadowOf(account).receiveResult(toCheck, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> masked(newPhone).equals(text(account, R.id.tv_bind_account_tel)), 10000));
    }

    /** Blocked users are listed; unblocking removes the row and the entry; an empty list says so. */
    @Test
    public void blacklistListsAndUnblocks() {
        newUserLoggedIn();
        // Blocks the existing user "2", whose name is then read from the server to match the row.
        String block = SmsCodes.json("uid", UserUtil.getUserID(), "black_uid", "2");
        assertEquals(1, api.addBlackList(Global.getHeaders(block), block).blockingFirst().getStatus());
        String q = SmsCodes.json("uid", "2");
        String name2 = api.getUserInfo(Global.getHeaders(q), q).blockingFirst().getUsername();

        BlackListActivity list = start(BlackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_black_list);
        // Counts attached child views rather than adapter items, so the row is laid out before its
        // views are read.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 1, 10000));
        View row = rows.getChildAt(0);
        assertEquals(name2, ((TextView) row.findViewById(R.id.tv_item_user_name)).getText().toString());
        assertEquals("解除", ((TextView) row.findViewById(R.id.tv_item_user_follow)).getText().toString());
        click(row.findViewById(R.id.tv_item_user_follow));
        assertTrue(toast("已移出黑名单"));
        // The row leaves the adapter at once, and the server list must be empty as well.
        assertEquals(0, rows.getAdapter().getItemCount());
        String mine = SmsCodes.json("uid", UserUtil.getUserID(), "page", "0", "pagesize", "10");
        assertTrue(api.getBlackList(Global.getHeaders(mine), mine).blockingFirst().isEmpty());

        // A new screen is opened to see the empty state shown when the first load returns nothing.
        BlackListActivity empty = start(BlackListActivity.class);
        assertTrue(Screens.waitFor(() -> empty.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE, 10000));
        assertEquals("无相关内容", text(empty, R.id.tv_no_content_des));
    }

    /** Scrolling to the end loads the next page under the first, and unblocking a row there unblocks that user. */
    @Test
    public void blacklistSecondPageAddsToTheFirst() {
        String[] blocked = new String[11];
        // Eleven users are blocked in order, with "2" first. The list is newest first and the
        // first page holds 10, so "2" is the 11th entry and the only one on page two.
        blocked[0] = "2"; // the list is newest first, so user 2 ends up alone on the second page
        for (int i = 1; i <= 10; i++) blocked[i] = SmsCodes.newUser(SmsCodes.newPhone()).getUid();
        newUserLoggedIn();
        for (String b : blocked) {
            String block = SmsCodes.json("uid", UserUtil.getUserID(), "black_uid", b);
            assertEquals(1, api.addBlackList(Global.getHeaders(block), block).blockingFirst().getStatus());
        }
        String q = SmsCodes.json("uid", "2");
        String name2 = api.getUserInfo(Global.getHeaders(q), q).blockingFirst().getUsername();

        BlackListActivity list = start(BlackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_black_list);
        // The first load stops at 10 rows, one page.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10, 10000));
        // Scrolling to the last row makes the list request the next page, which must be added
        // after the first for a total of 11.
        rows.scrollToPosition(9);
        assertTrue("the second page did not join the first", Screens.waitFor(() -> rows.getAdapter().getItemCount() == 11, 10000));
        rows.scrollToPosition(10);
        // rowNamed only sees attached children, so row 10 is scrolled into view and the test waits
        // for it to be laid out.
        assertTrue(Screens.waitFor(() -> rowNamed(rows, name2) != null, 5000));
        click(rowNamed(rows, name2).findViewById(R.id.tv_item_user_follow));
        assertTrue(toast("已移出黑名单"));
        // A page size of 20 fetches every remaining entry at once. Expected is blocked[1..10]
        // reversed, newest first, without the unblocked "2".
        String all = SmsCodes.json("uid", UserUtil.getUserID(), "page", "0", "pagesize", "20");
        List<String> left = new ArrayList<>();
        for (BlackListEntity e : api.getBlackList(Global.getHeaders(all), all).blockingFirst()) left.add(e.getAuthorid());
        List<String> expected = new ArrayList<>(Arrays.asList(blocked).subList(1, 11));
        Collections.reverse(expected);
        assertEquals(expected, left);
    }

    private static View rowNamed(RecyclerView rows, String name) {
        // Searches only the currently attached child views, so a row scrolled out of view is
        // missed and null is returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_user_name)).getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }

    /** Drags an hour wheel of the picker by whole rows (positive: to later hours). */
    private static void drag(View wheel, int rows) {
        // Assumes the wheel shows seven rows. It presses at the middle and moves up by rows × row
        // height, then releases. With a height of 700, one row is 100 and y is 350, so rows = 2
        // moves to y 150.
        assertTrue(Screens.waitFor(() -> wheel.getHeight() > 0, 3000));
        float row = wheel.getHeight() / 7f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    /** The push switch and the push hours are read from and saved to the server; a start after the end is refused. */
    @Test
    public void pushSwitchAndHoursAreSaved() {
        newUserLoggedIn();
        String q = SmsCodes.json("uid", UserUtil.getUserID());
        // The push hours are set on the server first, start 7 and stop 23, so the screen has known
        // values to load.
        String hours = new Gson().toJson(Map.of("uid", UserUtil.getUserID(), "start", 7, "stop", 23));
        assertEquals(1, api.setPushTime(Global.getHeaders(hours), hours).blockingFirst().getStatus());

        PushConfigActivity push = start(PushConfigActivity.class);
        RadioButton on = push.findViewById(R.id.rb_push_config);
        // The hours are shown zero-padded, so 7 and 23 become 07:00 and 23:00.
        assertTrue(Screens.waitFor(() -> "每日 07:00 - 23:00".equals(text(push, R.id.tv_push_config_time)), 10000));
        assertTrue(on.isChecked());
        // Turning the switch off is saved at once: the button becomes unchecked and the server
        // status becomes "0".
        click(on);
        assertTrue(toast("设置成功"));
        assertFalse(on.isChecked());
        assertEquals("0", api.getPushStatus(Global.getHeaders(q), q).blockingFirst().getPushstatus());

        click(push, R.id.ll_push_config_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Two rows later moves the start from 7 to 9; the end stays 23, and both values are saved.
        drag(picker.findViewById(R.id.hour_picker_start), 2);
        click(picker.findViewById(R.id.btn_ok));
        assertTrue(Screens.waitFor(() -> "每日 09:00 - 23:00".equals(text(push, R.id.tv_push_config_time)), 10000));
        assertFalse(picker.isShowing());
        PushStatusEntity saved = api.getPushStatus(Global.getHeaders(q), q).blockingFirst();
        assertEquals("9", saved.getPushstarttime());
        assertEquals("23", saved.getPushstoptime());

        click(push, R.id.ll_push_config_time);
        // Moving the end 15 rows earlier takes 23 to 8, before the start of 9. The picker refuses,
        // stays open and saves nothing, so the server stop stays 23.
        drag(picker.findViewById(R.id.hour_picker_end), -15); // end 08, before the start 09
        click(picker.findViewById(R.id.btn_ok));
        assertEquals("开始时间大于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals("23", api.getPushStatus(Global.getHeaders(q), q).blockingFirst().getPushstoptime());
    }

    /** About shows the version and opens the function intro, the agreement and the privacy policy. */
    @Test
    public void aboutShowsVersionAndOpensPages() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // A null versionName is shown as an empty string.
        assertEquals(version == null ? "" : version, text(about, R.id.tv_about_version));
        click(about, R.id.ll_about_intro);
        FunctionIntroducedActivity intro = start(FunctionIntroducedActivity.class, next(about, FunctionIntroducedActivity.class));
        String url = shadowOf((WebView) intro.findViewById(R.id.wv_intro)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Home/App/about_app"));
        // rows[i] must open the page titled titles[i], so both arrays keep the same order.
        int[] rows = {R.id.ll_about_agreement, R.id.ll_about_policy};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            WebViewActivity page = start(WebViewActivity.class, next(about, WebViewActivity.class));
            assertEquals(titles[i], text(page, R.id.tv_webview_title));
        }
    }

    /** Log out (app, chat) returns OK; the login screen then stays open even after an earlier password reset. */
    @Test
    public void logoutEndsTheSessionAndLoginStaysOpen() {
        Screens.login("1");
        // The chat client is logged in too, so the test can check that logout clears its user
        // info.
        JMessageClient.login("1", "", null);
        // This flag set to true must not make the login screen close itself after logout.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "login_suc", true); // as NewPasswordActivity leaves it
        SystemConfigActivity settings = start(SystemConfigActivity.class);
        click(settings, R.id.tv_system_config_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.tv_dialog_util_msg)).getText().toString());
        click(dialog.findViewById(R.id.tv_dialog_util_confirm));
        // Confirming logout finishes the settings screen with RESULT_OK and clears both the app
        // session and the chat user.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(UserUtil.getLoginStatus());
        assertNull(JMessageClient.getMyInfo());

        LoginActivity login = start(LoginActivity.class);
        assertFalse("the login screen closed itself after logout", login.isFinishing());
    }

    /** Check update clears the red dot for good and tells the caller; clear cache empties the cache folder. */
    @Test
    public void checkUpdateAndClearCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 4096-byte file makes the cache non-empty, so its size is shown in KB before clearing.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        // The flag makes the red dot show when the settings screen is created.
        Global.NEW_VERSION = true;
        SystemConfigActivity settings = start(SystemConfigActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.v_system_config_update_dot).getVisibility());
        assertTrue(text(settings, R.id.tv_system_config_cache).endsWith("KB"));
        click(settings, R.id.ll_system_config_update);
        assertEquals(View.GONE, settings.findViewById(R.id.v_system_config_update_dot).getVisibility());
        // The read uses a default of true, so the assertion passes only if false was actually
        // written, not if the key is missing.
        assertFalse(SPHelper.getBoolean(app, Global.KEY_PREFERENCE.UPDATE_VERSION, true));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        click(settings, R.id.ll_system_config_cache);
        assertTrue(toast("清除成功"));
        assertFalse(junk.exists());
        // After clearing, the cache size reads 0B.
        assertEquals("0B", text(settings, R.id.tv_system_config_cache));
    }

    /** The recommend row: its share panel shows my invite code, copies it, and takes a friend's code once. */
    @Test
    public void recommendShowsCodeAndTakesAFriendsCode() {
        newUserLoggedIn();
        String me = UserUtil.getUserID();
        String q = SmsCodes.json("uid", me);
        // Both invite codes come from the server's user info, so the test does not depend on how
        // codes are made.
        String myCode = api.getUserInfo(Global.getHeaders(q), q).blockingFirst().getHuahuano();
        String q2 = SmsCodes.json("uid", "2");
        String friendCode = api.getUserInfo(Global.getHeaders(q2), q2).blockingFirst().getHuahuano();

        ShareAppActivity share = start(ShareAppActivity.class);
        assertTrue(Screens.waitFor(() -> myCode.equals(text(share, R.id.tv_invite_code_mine)), 10000));
        click(share, R.id.tv_invite_code_mine);
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // Tapping the code copies it to the system clipboard as well as showing the toast.
        assertEquals(myCode, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        EditText code = share.findViewById(R.id.et_invite_code);
        code.setText(myCode);
        // The send action submits the code. The user's own code is refused, a friend's code is
        // accepted once with points, and a second try is refused.
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(toast("邀请码无效"));
        code.setText(friendCode);
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(toast("填写成功，获得10积分"));
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(toast("你已经填写过邀请码"));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
