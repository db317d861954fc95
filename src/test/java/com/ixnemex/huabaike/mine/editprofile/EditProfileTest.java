/*
 * Drives the profile-editing and expert-application screens under Robolectric for a fresh user
 * from MineTestSupport. Local validation toasts are checked first, then the state the backend has
 * saved. Each screen that a click would start is built by hand from the Intent captured with
 * getNextStartedActivity. Results are fed back with receiveResult, since Robolectric does not
 * start or return from activities on its own. Setup and teardown both log out.
 */
package com.ixnemex.huabaike.mine.editprofile;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.mine.MineTestSupport.api;
import static com.ixnemex.huabaike.mine.MineTestSupport.call;
import static com.ixnemex.huabaike.mine.MineTestSupport.click;
import static com.ixnemex.huabaike.mine.MineTestSupport.freshUser;
import static com.ixnemex.huabaike.mine.MineTestSupport.itemShowing;
import static com.ixnemex.huabaike.mine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.net.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Editing my profile (nickname), applying for expert (达人) certification. */
@RunWith(AppTestRunner.class)
public class EditProfileTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    /**
     * Reads the current text of the TextView with the given id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 10000 ms until the latest toast equals s. It is used for toasts that follow
     * a backend reply.
     */
    private static boolean toast(String s) {
        return Screens.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void nicknameChangeIsSavedAndShownOnTheProfile() throws Exception {
        // freshUser must leave the new user logged in, because the profile below shows that user's
        // username.
        UserInfo me = freshUser();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, new Intent()).setup().get();
        assertEquals(me.getUsername(), text(profile, R.id.tv_edit_profile_nickname));
        click(profile.findViewById(R.id.ll_edit_profile_nickname));
        // The click only requests NicknameActivity. The captured Intent is reused to build that
        // screen and later to hand back its result.
        Intent toNickname = shadowOf(profile).getNextStartedActivity();
        assertEquals(NicknameActivity.class.getName(), toNickname.getComponent().getClassName());

        NicknameActivity nick = Robolectric.buildActivity(NicknameActivity.class, toNickname).setup().get();
        EditText et = nick.findViewById(R.id.et_nickname);
        // An empty nickname is refused with a toast, checked straight after the click.
        et.setText("");
        click(nick.findViewById(R.id.tv_ok_include));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // This string is 12 characters long, over the 10 that the toast names.
        et.setText("一二三四五六七八九十十一");
        click(nick.findViewById(R.id.tv_ok_include));
        assertEquals("最大长度为10个字", ShadowToast.getTextOfLatestToast());

        // The random number runs from 0 to 9999, which keeps names apart between runs. 花名 plus at
        // most four digits stays within ten characters.
        String name = "花名" + new Random().nextInt(10000);
        et.setText(name);
        click(nick.findViewById(R.id.tv_ok_include));
        // A successful save finishes the screen only after the backend replies, so isFinishing is
        // polled.
        assertTrue(Screens.waitFor(nick::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        Api api = api();
        // The backend is asked directly, to prove the name was stored and not only shown.
        assertEquals(name, call(api::getUserInfo, "uid", me.getUid()).getUsername());

        // The result is delivered by hand, and the profile must refresh its nickname label from
        // it.
        shadowOf(profile).receiveResult(toNickname, Activity.RESULT_OK, null);
        assertEquals(name, text(profile, R.id.tv_edit_profile_nickname));
    }

    @Test
    public void expertApplicationNeedsFieldsThenIsSent() throws Exception {
        // Only the login matters here; the returned user is not needed.
        freshUser();
        DarenListActivity list = Robolectric.buildActivity(DarenListActivity.class, new Intent()).setup().get();
        // The expert list loads from the backend, and 月季达人 must be among its items before it is
        // clicked.
        assertTrue(Screens.waitFor(() -> shows(list.findViewById(R.id.rlv_daren_list), "月季达人"), 10000));
        click(itemShowing(list.findViewById(R.id.rlv_daren_list), "月季达人"));
        Intent toType = shadowOf(list).getNextStartedActivity();
        assertEquals(DarenTypeActivity.class.getName(), toType.getComponent().getClassName());

        DarenTypeActivity type = Robolectric.buildActivity(DarenTypeActivity.class, toType).setup().get();
        ViewGroup fields = type.findViewById(R.id.rlv_daren_type1);
        ViewGroup kinds = type.findViewById(R.id.rlv_daren_type2);
        // Both choice lists load asynchronously. Each must have children before its first child
        // can be clicked.
        assertTrue(Screens.waitFor(() -> fields.getChildCount() > 0 && kinds.getChildCount() > 0, 10000));
        ((EditText) type.findViewById(R.id.et_daren_type_des)).setText("阳台养了十年月季");
        // A description alone is not enough: with no field chosen, the submit is refused.
        click(type.findViewById(R.id.btn_daren_type));
        assertEquals("请选择擅长领域", ShadowToast.getTextOfLatestToast());

        // Choosing the first entry in each of the two lists satisfies the checks.
        click(fields.getChildAt(0));
        click(kinds.getChildAt(0));
        click(type.findViewById(R.id.btn_daren_type));
        // Success is reported by a toast after the request, and the screen must then be finishing.
        assertTrue(toast("申请已提交，请等待审核"));
        assertTrue(type.isFinishing());
    }
}
