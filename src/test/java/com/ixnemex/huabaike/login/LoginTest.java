/*
 * Walks the login flows against the backend and the in-process chat server: the logged-out prompt,
 * third-party binding, phone-code login, old-account login with phone binding, password reset and
 * the agreement pages. Before and after each test the user is logged out and InProcessServer is
 * reset, so no session or chat state carries over between tests. Before each code is sent, the
 * last SMS code for that phone is read and later passed to SmsCodes.next together with the phone.
 * Results are checked both on screen and by querying the backend through Api.
 */
package com.ixnemex.huabaike.login;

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
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.systemconfig.SystemConfigActivity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.InProcessServer;

/** The login prompt, third-party, phone-code and old-account login, password reset, agreement pages. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Backend client used to confirm what the screens did, such as phone ownership, bindings and
     * password changes.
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

    /** The uid the backend finds for this phone (the friend search by number). */
    private String ownerOf(String phone) {
        // The same JSON string serves as the body and as the input to Global.getHeaders, as in
        // every backend call in this class.
        String q = SmsCodes.json("keyword", phone);
        return api.searchFriend(Global.getHeaders(q), q).blockingFirst().getUid();
    }

    /**
     * Sets the text directly on the EditText, without sending key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A logged-out tap on a gated row asks to log in; confirming opens LoginActivity. */
    @Test
    public void loggedOutTapAsksToLogInAndOpensLogin() {
        SystemConfigActivity settings = start(SystemConfigActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemConfigActivity.class));
        // The row is gated, so a logged-out tap shows the login dialog instead of opening the
        // row's screen.
        click(settings, R.id.ll_system_config_black);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("您还未登录，是否去登录？", ((TextView) dialog.findViewById(R.id.tv_dialog_util_msg)).getText().toString());
        // Confirming dismisses the dialog and queues LoginActivity on the settings screen.
        dialog.findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertFalse(dialog.isShowing());
        next(settings, LoginActivity.class);
    }

    /** The platform sign-in is cancelled (stand-in) and leaves the login screen; binding a phone logs in and binds the key. */
    @Test
    public void thirdPartyLoginBindsPhoneAndLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.ll_login_login);
        click(login, R.id.ll_login_qq);
        // A 300 ms pause gives the cancelled platform sign-in time to return before the test
        // checks that nothing started and the screen stayed open.
        Screens.waitFor(() -> false, 300);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // nanoTime makes the key unique, so each run binds a key the backend has not seen before.
        String key = "wx-" + System.nanoTime(), phone = SmsCodes.newPhone();
        Intent intent = new Intent(login, BindPhoneActivity.class); // as LoginActivity.checkPost builds it
        intent.putExtra("key", key);
        intent.putExtra("type", "wx");
        intent.putExtra("nickname", "微信花友");
        intent.putExtra("tou", "http://img.app.example/avatar/wx.png");
        BindPhoneActivity bind = start(BindPhoneActivity.class, intent);
        click(bind, R.id.btn_bind_login);
        // Login with no phone number is refused with a toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bind_phone, phone);
        String before = SmsCodes.last(phone);
        click(bind, R.id.tv_bind_send);
        type(bind, R.id.et_bind_code, SmsCodes.next(phone, before));
        click(bind, R.id.btn_bind_login);
        // A successful bind finishes the screen with RESULT_OK and leaves the app logged in.
        assertTrue(Screens.waitFor(bind::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(UserUtil.getLoginStatus());

        // Querying the key afterwards must show it bound (status 1) to the logged-in uid under the
        // third-party nickname.
        String check = SmsCodes.json("key", key, "type", "wx");
        UserInfo again = api.checkIsBindThirdPlatform(Global.getHeaders(check), check).blockingFirst();
        assertEquals(1, again.getStatus());
        assertEquals(UserUtil.getUserID(), again.getUid());
        assertEquals("微信花友", again.getUsername());
    }

    /** Phone-code login from the login screen: format check, wrong code refused, right code registers and logs in (app and chat). */
    @Test
    public void phoneCodeLoginRegistersAndLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tv_login_phone);
        // The intent is kept so that PhoneLoginActivity's result can later be fed back to the
        // login screen.
        Intent toPhone = next(login, PhoneLoginActivity.class);
        PhoneLoginActivity phoneLogin = start(PhoneLoginActivity.class, toPhone);

        // 12345 fails the phone format check, so the code is not sent.
        type(phoneLogin, R.id.et_phone_login_phone_num, "12345");
        click(phoneLogin, R.id.tv_phone_login_send_code);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());

        String phone = SmsCodes.newPhone();
        type(phoneLogin, R.id.et_phone_login_phone_num, phone);
        String before = SmsCodes.last(phone);
        click(phoneLogin, R.id.tv_phone_login_send_code);
        String code = SmsCodes.next(phone, before);
        assertTrue(toast("验证码已发送"));
        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(phoneLogin, R.id.et_phone_login_code, code.equals("000000") ? "111111" : "000000");
        click(phoneLogin, R.id.btn_phone_login_login);
        assertTrue(toast("验证码错误"));
        assertFalse(phoneLogin.isFinishing());

        type(phoneLogin, R.id.et_phone_login_code, code);
        click(phoneLogin, R.id.btn_phone_login_login);
        assertTrue(Screens.waitFor(phoneLogin::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(phoneLogin).getResultCode());
        assertTrue(UserUtil.getLoginStatus());
        String uid = UserUtil.getUserID();
        // The backend's friend search by this phone must return the new uid, which shows the phone
        // was registered to it.
        assertEquals(uid, ownerOf(phone));
        // Chat login completes after app login, so the test polls up to five seconds for the chat
        // user, whose user name is the app uid.
        assertTrue(Screens.waitFor(() -> JMessageClient.getMyInfo() != null, 5000));
        assertEquals(uid, JMessageClient.getMyInfo().getUserName());
        // Feeding RESULT_OK back to the login screen must make it finish with RESULT_OK too.
        shadowOf(login).receiveResult(toPhone, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** The old account (uid 4) logs in by name and password; without a phone it must bind one, which logs it in and closes the login screen. */
    @Test
    public void oldAccountLogsInThenBindsPhone() {
        String q = SmsCodes.json("uid", "4");
        // A phone binding for uid 4 persists on the backend, so this flag chooses which of the two
        // branches below the test follows.
        boolean hadPhone = api.getUserInfo(Global.getHeaders(q), q).blockingFirst().getPhonebind() == 1; // a run before bound one

        // The controller is kept so that the login screen can be paused and resumed at the end.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = loginScreen.get();
        click(login, R.id.ll_login_userpass);
        OlduserLoginActivity old = start(OlduserLoginActivity.class, next(login, OlduserLoginActivity.class));
        type(old, R.id.et_olduser_login_phone, "老花农");
        click(old, R.id.btn_olduser_login);
        // A missing password is refused before any login is tried.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(old, R.id.et_olduser_login_password, "123456");
        // 123456 is the wrong password for 老花农; 654321, used below, logs in as uid 4.
        click(old, R.id.btn_olduser_login);
        assertTrue(toast("账号或密码错误"));
        assertFalse(old.isFinishing());

        type(old, R.id.et_olduser_login_password, "654321");
        click(old, R.id.btn_olduser_login);
        assertTrue(Screens.waitFor(old::isFinishing, 10000));
        Intent bindIntent;
        // With a phone bound, login completes at once, so the test logs out and builds the bind
        // intent itself to still run the bind step. Without one, the app stays logged out and the
        // screen queues the bind step with uid 4.
        if (hadPhone) {
            assertTrue(Screens.waitFor(UserUtil::getLoginStatus, 5000));
            assertEquals("4", UserUtil.getUserID());
            Screens.logout();
            bindIntent = new Intent(old, OldUserBindPhoneActivity.class).putExtra("uid", "4"); // as the unbound branch builds it
        } else {
            assertFalse(UserUtil.getLoginStatus());
            bindIntent = next(old, OldUserBindPhoneActivity.class);
            assertEquals("4", bindIntent.getStringExtra("uid"));
        }

        OldUserBindPhoneActivity bind = start(OldUserBindPhoneActivity.class, bindIntent);
        String phone = SmsCodes.newPhone();
        type(bind, R.id.et_old_bind_phone, phone);
        String before = SmsCodes.last(phone);
        click(bind, R.id.tv_old_bind_send);
        type(bind, R.id.et_old_bind_code, SmsCodes.next(phone, before));
        click(bind, R.id.btn_old_bind_next);
        assertTrue(Screens.waitFor(bind::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Binding logs uid 4 in, and the new phone now resolves to that uid.
        assertEquals("4", UserUtil.getUserID());
        assertEquals("4", ownerOf(phone));
        loginScreen.pause().resume(); // back on the login screen, which the bind step told to close
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** Forgotten password: unknown phone refused, code checked, both entries must match, the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        String phone = SmsCodes.newPhone();
        // A new user with a new phone, so the reset changes no account shared with other tests.
        UserInfo user = SmsCodes.newUser(phone);

        OlduserLoginActivity old = start(OlduserLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), OlduserLoginActivity.class));
        click(old, R.id.et_olduser_login_forget);
        CheckPhoneNumActivity check = start(CheckPhoneNumActivity.class, next(old, CheckPhoneNumActivity.class));
        // A second new phone is unregistered, so the check screen refuses it with a toast.
        type(check, R.id.et_check_phone, SmsCodes.newPhone());
        click(check, R.id.tv_check_phone_send);
        assertTrue(toast("该手机号未注册"));

        type(check, R.id.et_check_phone, phone);
        String before = SmsCodes.last(phone);
        click(check, R.id.tv_check_phone_send);
        type(check, R.id.et_check_phone_code, SmsCodes.next(phone, before));
        click(check, R.id.btn_check_phone_next);
        assertTrue(Screens.waitFor(check::isFinishing, 10000));
        Intent toNew = next(check, NewPasswordActivity.class);
        // The check step hands the user's uid to the new-password screen.
        assertEquals(user.getUid(), toNew.getStringExtra("uid"));

        NewPasswordActivity reset = start(NewPasswordActivity.class, toNew);
        type(reset, R.id.et_new_password, "abc123");
        type(reset, R.id.et_new_password_sure, "abc124");
        click(reset, R.id.btn_new_password);
        // Entries that differ are refused with a toast.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_new_password_sure, "abc123");
        click(reset, R.id.btn_new_password);
        assertTrue(Screens.waitFor(reset::isFinishing, 10000));
        // Resetting also logs the user in and sets login_suc.
        assertEquals(user.getUid(), UserUtil.getUserID());
        assertTrue(SPHelper.getBoolean(reset, "login_suc", false));
        assertTrue(old.isFinishing()); // told over RxBus

        // Logging in with the phone and the new password through the old-account call confirms the
        // change on the backend.
        String q = SmsCodes.json("username", phone, "password", "abc123");
        UserInfo byPassword = api.oldUserLogin(Global.getHeaders(q), q).blockingFirst();
        assertEquals(1, byPassword.getStatus());
        assertEquals(user.getUid(), byPassword.getUid());
    }

    /** The agreement and privacy links open the web page with the right title and address. */
    @Test
    public void agreementAndPolicyPagesOpen() {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Each case holds the view id as a string, the expected title and the address suffix; the
        // id is parsed back to an int for the click.
        String[][] cases = {{"" + R.id.tv_login_agreement, "用户协议", "/V5/User/rule_hbk"}, {"" + R.id.tv_login_policy, "隐私政策", "/V5/User/privacyrule"}};
        for (String[] c : cases) {
            click(login, Integer.parseInt(c[0]));
            WebViewActivity page = start(WebViewActivity.class, next(login, WebViewActivity.class));
            assertEquals(c[1], ((TextView) page.findViewById(R.id.tv_webview_title)).getText().toString());
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wb_webview)).getLastLoadedUrl();
            assertTrue(url, url.endsWith(c[2]));
            // The back button must finish the page before the next case runs.
            click(page, R.id.iv_webview_back);
            assertTrue(page.isFinishing());
        }
    }
}
