/*
 * Checks the Mine area's list screens against the backend. Each test logs in a seeded user or a
 * new phone user, prepares or reads data through the app's own Api with MineTestSupport.call,
 * opens the screen, and polls until the expected text shows in its list. Several tests switch
 * users partway through, so setUp and tearDown log out around each one. One test binds
 * CollectionKnowledgeAdapter directly, to check that an item without images does not keep the
 * image that a recycled holder showed.
 */
package com.ixnemex.huabaike.mine;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.mine.MineTestSupport.api;
import static com.ixnemex.huabaike.mine.MineTestSupport.call;
import static com.ixnemex.huabaike.mine.MineTestSupport.click;
import static com.ixnemex.huabaike.mine.MineTestSupport.freshUser;
import static com.ixnemex.huabaike.mine.MineTestSupport.itemShowing;
import static com.ixnemex.huabaike.mine.MineTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.mine.entity.CollectionKnowledgeEntity;
import com.ixnemex.huabaike.mine.entity.MomentsTimeEntity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.net.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The Mine tab's lists of my own things, and the invitation page. */
@RunWith(AppTestRunner.class)
public class MineListsTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    private static <T extends Activity> T open(Class<T> c) {
        // The activity is built with an empty Intent and taken through setup to the resumed state
        // before it is returned.
        return Robolectric.buildActivity(c, new Intent()).setup().get();
    }

    private static boolean listShows(Activity a, int listId, String text) {
        // Polls for up to 10 seconds so that lists loaded asynchronously have time to fill. It
        // returns false on timeout, and each caller turns that into a failing assertion with its
        // own message.
        return Screens.waitFor(() -> shows(a.findViewById(listId), text), 10000);
    }

    /** The first item subject of a user's posts (0), moments (1) or reward questions (2), as Api.getMoments gives it. */
    private static String firstSubject(String uid, int type) {
        Api api = api();
        // Asks for page 0 with 10 per page. The answer is grouped by day, so the first item of the
        // first day is taken. An empty answer throws IndexOutOfBoundsException rather than
        // returning null.
        List<MomentsTimeEntity> days = call(api::getMoments, "uid", uid, "type", type, "nowpage", 0, "pagecount", 10);
        return days.get(0).getList().get(0).getSubject();
    }

    @Test
    public void myCommunityPostsShowsMyPostsThenTheJoinedTab() {
        Screens.login("1");
        String subject = firstSubject("1", 0);
        MyCommunityActivity a = open(MyCommunityActivity.class);
        assertTrue("my post not listed", listShows(a, R.id.rlv_mycard_send_list, subject));

        click(a.findViewById(R.id.ll_mycard_partake));
        // User 1's joined tab is expected to be empty, so the empty-state text shows and the
        // list's refresh layout is gone.
        assertEquals("快去跟花友互动吧", ((TextView) a.findViewById(R.id.tv_no_des)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.srl_mycard_send_list).getVisibility());
    }

    @Test
    public void myFlowerPostsShowsMyMoments() {
        Screens.login("1");
        String subject = firstSubject("1", 1);
        MyFlowerActivity a = open(MyFlowerActivity.class);
        // Only the last four characters of the subject are looked for, so the match does not
        // depend on how the start of the subject is shown. Math.max keeps the whole subject when
        // it has fewer than four characters.
        String tail = subject.substring(Math.max(0, subject.length() - 4));
        assertTrue("my moment not listed", listShows(a, R.id.rlv_mycard_send_list, tail));
    }

    @Test
    public void myRewardQuestionsShowsMyQuestions() {
        Screens.login("2");
        String subject = firstSubject("2", 2);
        MyRewardActivity a = open(MyRewardActivity.class);
        assertTrue("my question not listed", listShows(a, R.id.rlv_myreward_send_list, subject));
    }

    @Test
    public void notificationsListRepliesToMeOpensThemAndSystemNotices() throws Exception {
        Screens.login("1");
        Api api = api();
        // the newest reply to me (seeded: user 2's "太美了，求品种！" on post 1, a comment on moment 101)
        UnreadDetailEntity reply = call(api::getReplyMe, "uid", "1", "nowpage", 0, "pagecount", 10).get(0);
        String message = reply.getMessage();
        MyNewsActivity a = open(MyNewsActivity.class);
        assertTrue("reply not listed", listShows(a, R.id.rlv_news_reply_me, message));
        // itemShowing returns the list child that holds the message. Tapping it must start an
        // activity whose data extra is the reply's tid.
        click(itemShowing(a.findViewById(R.id.rlv_news_reply_me), message));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("tapping the reply opened nothing", next);
        assertEquals(reply.getTid(), next.getStringExtra("data"));

        Screens.logout();
        // The second half uses a new account because the welcome notice is looked for in that
        // account's system tab. The tab must be clicked before its list is checked.
        freshUser(); // a new account gets a welcome notice
        MyNewsActivity b = open(MyNewsActivity.class);
        click(b.findViewById(R.id.ll_news_system));
        assertTrue("system notice not listed", listShows(b, R.id.rlv_news_system, "欢迎来到花草百科"));
    }

    @Test
    public void likesReceivedShowWhoLikedMyPost() throws Exception {
        UserInfo fan = freshUser();
        Api api = api();
        // The like is made straight through the Api, with status 1 expected, before any screen is
        // open.
        assertEquals(1, call(api::praiseCommunity, "uid", fan.getUid(), "tid", "1").getStatus());
        PraiseActivity given = open(PraiseActivity.class);
        // ll_praise_like switches the screen to the likes the fan gave, where the like on post 1
        // must show.
        click(given.findViewById(R.id.ll_praise_like));
        assertTrue("the like I gave is not listed", listShows(given, R.id.rv_praise, "赞了他的帖子"));
        Screens.logout();
        UserInfo author = Screens.login("1");
        // The fan's list of given likes is expected to name post 1's author, whose username is
        // taken from the user 1 login.
        assertTrue("the liked post's author is not named", shows(given.findViewById(R.id.rv_praise), author.getUsername()));
        // A new screen opened as the author must list the received like under the fan's username.
        PraiseActivity a = open(PraiseActivity.class);
        assertTrue("the like is not listed", listShows(a, R.id.rv_praise, fan.getUsername()));
    }

    @Test
    public void collectionListsCollectedPostAndBatchDeletes() throws Exception {
        UserInfo me = freshUser();
        Api api = api();
        call(api::collectCommunity, "uid", me.getUid(), "tid", "1");
        CollectionActivity a = open(CollectionActivity.class);
        click(a.findViewById(R.id.ll_collection_tie));
        assertTrue("collected post not listed", listShows(a, R.id.rlv_collection_tie, "阳台月季开爆了"));

        // The sure button, then select-all, then delete lead to a confirmation dialog. After
        // confirming, the select-all label must read 全选 again.
        click(a.findViewById(R.id.tv_collect_sure));
        click(a.findViewById(R.id.tv_collect_all));
        click(a.findViewById(R.id.tv_collection_del));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_dialog_util_confirm));
        assertEquals("全选", ((TextView) a.findViewById(R.id.tv_collect_all)).getText().toString());
        // The server list is polled until it is empty, since the delete runs asynchronously, and
        // then the row must disappear from the screen.
        assertTrue("still collected on the server", Screens.waitFor(() ->
                call(api::getCollectionTieList, "uid", me.getUid(), "page", 0).isEmpty(), 10000));
        assertTrue(Screens.waitFor(() -> !shows(a.findViewById(R.id.rlv_collection_tie), "阳台月季开爆了"), 10000));
    }

    @Test
    public void collectedArticleWithoutImagesDropsARecycledImage() {
        CollectionActivity a = open(CollectionActivity.class);
        CollectionKnowledgeEntity none = new Gson().fromJson("{\"title\":\"无图文章\",\"imgs\":[]}", CollectionKnowledgeEntity.class);
        CollectionKnowledgeAdapter adapter = new CollectionKnowledgeAdapter(a, Collections.singletonList(none));
        adapter.initCheckBox(1);
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        ImageView side = h.itemView.findViewById(R.id.iv_item_first_page_img);
        Drawable previous = new ColorDrawable(Color.RED); // what the holder showed for its last item
        side.setImageDrawable(previous);
        adapter.onBindViewHolder(h, 0);
        // assertNotSame only proves that the red drawable was replaced, whatever the new image is,
        // so an item with an empty imgs array must not leave the recycled picture in place.
        assertNotSame(previous, side.getDrawable());
    }

    @Test
    public void readingHistoryListsAPostIRead() throws Exception {
        UserInfo me = freshUser();
        Api api = api();
        call(api::addHistory, "uid", me.getUid(), "tid", "3");
        HistoryActivity a = open(HistoryActivity.class);
        View noContent = a.findViewById(R.id.ll_no_content);
        // Before the post tab is chosen, the screen must show its empty line, because this new
        // user has read no articles.
        assertTrue("no empty line for no articles", Screens.waitFor(() -> noContent.getVisibility() == View.VISIBLE, 10000));
        click(a.findViewById(R.id.ll_history_tie));
        assertTrue("read post not listed", listShows(a, R.id.rlv_tie_history, "多肉徒长了还能救吗"));
        // Once the post tab is chosen and the read post is found, the empty line must be gone.
        assertEquals("the empty line stays over the list", View.GONE, noContent.getVisibility());
    }

    @Test
    public void inviteCodeCountsForTheInviterOnce() throws Exception {
        UserInfo inviter = freshUser();
        Screens.logout();
        freshUser();
        InviteActivity a = open(InviteActivity.class);
        click(a.findViewById(R.id.tv_invite_invite_num));
        Dialog d = ShadowDialog.getLatestDialog();
        EditText code = d.findViewById(R.id.et_invite_code);
        code.setText(inviter.getHuahuano());
        // The inviter's code is sent twice through the editor's send action. The first send must
        // earn the 10-point toast and the second must be refused.
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Screens.waitFor(() -> "填写成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()), 10000));
        code.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Screens.waitFor(() -> "你已经填写过邀请码".equals(ShadowToast.getTextOfLatestToast()), 10000));

        Screens.logout();
        // Logged back in as the inviter, the invite screen must show one invitee and an integral
        // of 20.
        Screens.login(inviter.getUid());
        InviteActivity b = open(InviteActivity.class);
        assertTrue("the inviter's count did not go up",
                Screens.waitFor(() -> "1".equals(((TextView) b.findViewById(R.id.tv_invite_num)).getText().toString()), 10000));
        assertEquals("20", ((TextView) b.findViewById(R.id.tv_invite_integral)).getText().toString());
    }
}
