/*
 * Exercises the profile screens against seeded backend users (1, 2 and 3) and against freshly made
 * ones. Each test logs the right user in, builds an activity from an intent carrying a uid or a
 * serialized UserInfo, and drives it by clicks. It then checks both the visible text and the
 * server's state through direct API calls made with the shared call helper. The medal test
 * restores the admin's shown medal in a finally block, so repeated runs start from the same server
 * state.
 */
package com.ixnemex.huabaike.mine.moment;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.mine.MineTestSupport.api;
import static com.ixnemex.huabaike.mine.MineTestSupport.call;
import static com.ixnemex.huabaike.mine.MineTestSupport.click;
import static com.ixnemex.huabaike.mine.MineTestSupport.freshUser;
import static com.ixnemex.huabaike.mine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.entity.SpeakingStatusEntity;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.entity.BlackListEntity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A user's homepage, the data page, follows/fans, medals, the admin's ban/block popup. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone-sized screen: the homepage header alone fills Robolectric's default 470dp
public class MomentTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    /**
     * The homepage takes the shown user's uid as the "data" extra. setup() takes the activity
     * through create, start and resume.
     */
    private static MomentsActivity openHomepage(String uid) {
        Intent i = new Intent().putExtra("data", uid);
        return Robolectric.buildActivity(MomentsActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast, polling for up to ten seconds because toasts follow server
     * replies.
     */
    private static boolean toast(String s) {
        return Screens.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void homepageShowsTheUserAndTheirMomentsAndFollows() throws Exception {
        UserInfo me = freshUser();
        // The fresh user views user 1's page, so the follow button is active and user 1's fans
        // list can be checked for the new uid.
        MomentsActivity a = openHomepage("1");
        assertTrue("name not shown", Screens.waitFor(() -> "花友小李".equals(text(a, R.id.tv_moment_name)), 10000));
        assertTrue("moments not listed", Screens.waitFor(() -> shows(a.findViewById(R.id.rlv_moment_list), "清晨的月季"), 10000));

        click(a.findViewById(R.id.tv_moment_follow));
        assertTrue(toast("关注成功"));
        assertEquals("已关注", text(a, R.id.tv_moment_follow));
        Api api = api();
        // Fetches user 1's fans with a page size of 100, so the new fan shows up on the first
        // page.
        assertTrue("not among user 1's fans", call(api::getFans, "uid", "1", "aid", me.getUid(), "direction", 2, "page", 0,
                "keyword", "", "pagesize", 100).stream().anyMatch(f -> me.getUid().equals(f.getUid())));

        click(a.findViewById(R.id.tv_moment_data));
        Intent data = shadowOf(a).getNextStartedActivity();
        assertEquals(DataActivity.class.getName(), data.getComponent().getClassName());
        // The data page receives the whole UserInfo as a Serializable extra, not just the uid.
        assertEquals("1", ((UserInfo) data.getSerializableExtra("data")).getUid());
    }

    @Test
    public void ownHomepageEditsProfileAndLoggedOutFollowAsksForLogin() {
        // On one's own page the edit button leads to profile editing. Logging out and reopening
        // the same uid then changes only the viewer.
        Screens.login("2");
        MomentsActivity own = openHomepage("2");
        Screens.waitFor(() -> "绿萝控".equals(text(own, R.id.tv_moment_name)), 10000);
        click(own.findViewById(R.id.tv_moment_edit));
        assertEquals(EditProfileActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());

        Screens.logout();
        MomentsActivity other = openHomepage("2");
        Screens.waitFor(() -> "绿萝控".equals(text(other, R.id.tv_moment_name)), 10000);
        click(other.findViewById(R.id.tv_moment_follow));
        // A follow tap while logged out shows a dialog carrying the not-logged-in message.
        assertTrue("no login prompt", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未登录"));
    }

    @Test
    public void dataPageFollowsAndBlocksTheUser() throws Exception {
        UserInfo me = freshUser();
        Api api = api();
        // Fetches user 3 as the fresh user sees them, so the serialized UserInfo matches what the
        // homepage would pass.
        UserInfo other = call(api::getUserInfo, "uid", "3", "aid", me.getUid());
        // The remark is set on the server first, so the data page must load and show it on its
        // own.
        call(api::changeRemark, "uid", me.getUid(), "fid", "3", "nickname", "楼下的花友"); // as RemarkActivity sets it
        Bundle b = new Bundle();
        b.putSerializable("data", other);
        DataActivity a = Robolectric.buildActivity(DataActivity.class, new Intent().putExtras(b)).setup().get();
        assertTrue("remark not shown", Screens.waitFor(() -> "楼下的花友".equals(text(a, R.id.tv_data_remark)), 10000));
        assertEquals(other.getHuahuano(), text(a, R.id.tv_data_huahuano));
        assertEquals(other.getUsername(), text(a, R.id.tv_data_nickname));

        click(a.findViewById(R.id.tv_data_unfollow));
        assertTrue(toast("关注成功"));
        assertEquals("取消关注", text(a, R.id.tv_data_unfollow));

        Screens.waitFor(() -> false, 500); // the page reads the block state at start
        click(a.findViewById(R.id.iv_data_black));
        // Blocking goes through a confirmation dialog, which is confirmed here.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_util_confirm));
        assertTrue(toast("已加入黑名单"));
        // The server's black list for the fresh user must now include user 3 as an author id.
        assertTrue("not on my black list", call(api::getBlackList, "uid", me.getUid(), "page", 0).stream()
                .anyMatch(x -> "3".equals(x.getAuthorid())));
    }

    @Test
    public void fansAndFollowsListBothDirections() throws Exception {
        UserInfo fan = freshUser();
        Api api = api();
        // The follow is made through the API, so the list screens have something to show without
        // driving the UI.
        call(api::followFriend, "uid", fan.getUid(), "fid", "2");
        // "data" 1 opens the list of users whom the "data2" user follows. "data" 2, used below,
        // opens that user's fans.
        FansActivity follows = Robolectric.buildActivity(FansActivity.class,
                new Intent().putExtra("data", 1).putExtra("data2", fan.getUid())).setup().get();
        assertTrue("followed user not listed", Screens.waitFor(() -> shows(follows.findViewById(R.id.rlv_fans), "绿萝控"), 10000));

        Screens.logout();
        // Switching to user 2 lets the same fresh fan be seen from the other side of the follow.
        Screens.login("2");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class,
                new Intent().putExtra("data", 2).putExtra("data2", "2")).setup().get();
        assertTrue("fan not listed", Screens.waitFor(() -> shows(fans.findViewById(R.id.rlv_fans), fan.getUsername()), 10000));
    }

    @Test
    public void medalsListMineAndSwitchTheShownOne() {
        Screens.login("1"); // an admin and an expert: both medals
        MedalActivity a = Robolectric.buildActivity(MedalActivity.class, new Intent()).setup().get();
        assertTrue(Screens.waitFor(() -> "月季达人".equals(text(a, R.id.tv_medal_daren)), 10000));
        assertEquals("超级管理员", text(a, R.id.tv_medal_admin));
        // Logging in again re-reads user 1 from the server, so getMedalindex reports the medal
        // currently shown. If it is "1", the test taps the admin medal and expects "0"; otherwise
        // it taps the expert medal and expects "1".
        String before = Screens.login("1").getMedalindex();
        int target = "1".equals(before) ? R.id.ll_medal_admin : R.id.ll_medal_daren;
        String expected = "1".equals(before) ? "0" : "1";
        try {
            click(a.findViewById(target));
            assertTrue("medal not switched on the server", Screens.waitFor(() -> expected.equals(Screens.login("1").getMedalindex()), 10000));
        } finally {
            Api api = api();
            call(api::setUserMedal, "uid", "1", "type", before);
        }
    }

    @Test
    public void adminBansAndBlocksFromTheHomepagePopup() throws Exception {
        UserInfo target = freshUser();
        Screens.logout();
        Screens.login("1");
        MomentsActivity a = openHomepage(target.getUid());
        // popMoment is a private field, read by reflection. The test treats it as non-null once
        // the admin popup has been prepared, and waits for that before clicking.
        assertTrue("no admin popup", Screens.waitFor(() -> ReflectionHelpers.getField(a, "popMoment") != null, 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_moment_admin).getVisibility());
        click(a.findViewById(R.id.tv_moment_admin));
        PopupWindow pop = ReflectionHelpers.getField(a, "popMoment");
        assertTrue(pop.isShowing());
        View v = pop.getContentView();
        assertEquals("点击封禁用户", ((TextView) v.findViewById(R.id.tv_pop_moment_fh)).getText().toString());

        // The ban entry acts on the homepage's user, not on the admin who is logged in.
        click(v.findViewById(R.id.ll_pop_moment_fh));
        assertTrue(toast("已封号"));
        Api api = api();
        SpeakingStatusEntity st = call(api::getSpeakingStatus, "uid", "1", "black_uid", target.getUid());
        assertEquals("1", st.getIsuserclose());
        assertTrue("banning someone else closed the admin's own account", Global.onCloseUser());

        click(v.findViewById(R.id.iv_pop_moment_black));
        assertTrue(toast("已加入黑名单"));
        // State 1 from the same status call marks the target as blocked after the popup's block
        // button.
        assertEquals(1, call(api::getSpeakingStatus, "uid", "1", "black_uid", target.getUid()).getState());
    }
}
