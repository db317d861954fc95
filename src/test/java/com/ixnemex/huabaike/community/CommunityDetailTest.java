/*
 * Exercises the thread detail screen against the test backend. Each test creates a fresh thread
 * with a unique subject through the Threads helpers and logs a seeded uid in through Screens. It
 * then opens CommunityDetailActivity with the thread id in the data extra and polls the main
 * looper until the expected text appears. Dialogs are read as ShadowDialog's latest dialog.
 * Activities started for a result are built by hand, and their results are fed back with
 * receiveResult. Login is cleared before and after every test because UserUtil keeps the user
 * between tests.
 */
package com.ixnemex.huabaike.community;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.community.Threads.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.communitydetail.CommunityCommentDialog;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.communitydetail.CommunityManagerPop;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.flower.flowersend.AtListActivity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.mine.privateletter.ComplainActivity;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a thread, comment with @, like/collect/share, manage, report and block. */
@RunWith(AppTestRunner.class)
public class CommunityDetailTest {

    @Before
    public void setUp() {
        // Each test starts logged out, so the tests that expect a login prompt see one whichever
        // test ran before.
        Screens.logout();
    }

    @After
    public void tearDown() {
        // Runs what the last clicks queued (butterknife re-enables its debounced clicks there) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.logout();
    }

    private static CommunityDetailActivity open(String tid) {
        // Builds the screen with only the thread id in the data extra. setup() runs the full
        // lifecycle, so its load request is already under way.
        Intent intent = new Intent().putExtra("data", tid);
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
    }

    private static Dialog latestDialogShowing(Class<?> kind) {
        // Polls for up to 10 s until the newest dialog is of the given class and showing. The
        // wait's result is ignored because the assertion below repeats the same check with a
        // message naming the class.
        Screens.waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no " + kind.getSimpleName() + " shown", kind.isInstance(d) && d.isShowing());
        return d;
    }

    /** The option popup: levels 2 and 3 fetch the moderation status first. */
    private static CommunityManagerPop options(CommunityDetailActivity a) {
        // Waiting, instead of reading the latest dialog at once, covers the fetch that comes
        // before the popup for some levels.
        a.findViewById(R.id.iv_community_detail_option).performClick();
        return (CommunityManagerPop) latestDialogShowing(CommunityManagerPop.class);
    }

    @Test
    public void openThreadShowsPostAndItsReplies() {
        String subject = Threads.unique("打开帖子");
        // The thread is posted as uid 3 to board 30, and a reply from uid 1 is added directly
        // through the API. The unique subject keeps both apart from what other tests leave in the
        // shared backend.
        String tid = Threads.newThread("3", "30", subject);
        assertEquals(1, Threads.reply("1", tid, null, "楼上说得对" + subject).getStatus());

        CommunityDetailActivity a = open(tid);
        // The test waits on the reply first; the body and subject are then checked without
        // waiting.
        assertTrue("the reply never showed", Screens.waitFor(() -> shows(a, "楼上说得对" + subject), 10000));
        assertTrue(shows(a, "正文" + subject));
        assertTrue(shows(a, subject));
        // Board 30 is expected to show its board name in the header.
        assertEquals("养花交流", ((TextView) a.findViewById(R.id.tv_community_detail_name)).getText().toString());
    }

    @Test
    public void missingThreadSaysSoAndCloses() {
        // Thread id 999999 is expected to be absent from the backend. The screen must finish on
        // its own and leave the not-found toast as the latest one.
        CommunityDetailActivity a = open("999999");
        assertTrue(Screens.waitFor(a::isFinishing, 10000));
        assertEquals("帖子不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentWithMentionShowsInTheList() {
        String subject = Threads.unique("评论帖子");
        String tid = Threads.newThread("3", "30", subject);
        // Comments as uid 2, whose user name is kept to check that the new comment row shows its
        // author.
        String me = Screens.login("2").getUsername();
        CommunityDetailActivity a = open(tid);
        assertTrue(Screens.waitFor(() -> shows(a, subject), 10000));

        a.findViewById(R.id.ll_community_detail_comment).performClick();
        CommunityCommentDialog dialog = (CommunityCommentDialog) latestDialogShowing(CommunityCommentDialog.class);

        // @: the friend list (uid 2 follows 花友小李), pick the first friend, OK; the name lands in the input.
        dialog.findViewById(R.id.iv_comment_dialog_at).performClick();
        // The @ button records a start-for-result with request code 29. The test builds
        // AtListActivity itself from that recorded intent.
        ShadowActivity.IntentForResult atStart = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AtListActivity.class.getName(), atStart.intent.getComponent().getClassName());
        assertEquals(29, atStart.requestCode);
        AtListActivity at = Robolectric.buildActivity(AtListActivity.class, atStart.intent).setup().get();
        RecyclerView friends = at.findViewById(R.id.rlv_at_list);
        assertTrue("no friends listed", Screens.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() > 0, 10000));
        // The row's own click: activity_at_list.xml gives the list no height (the index bar takes it all), so no row is laid out.
        at.onItemClick(friends, 0);
        // OK puts the chosen entries into the result intent and sets the result code; both are
        // read back from the shadow.
        at.findViewById(R.id.tv_at_ok).performClick();
        // Entries are "uid,@name " (the first friend by letter: other tests may add friends).
        String picked = shadowOf(at).getResultIntent().getStringArrayListExtra("data").get(0);
        // The name starts two characters after the comma-at pair, and trim drops the trailing
        // space. For example, an entry of "7,@Li " gives "Li".
        String name = picked.substring(picked.indexOf(",@") + 2).trim();
        // Handing the result back to the detail screen is what fills the dialog's input with the
        // mention.
        shadowOf(a).receiveResult(atStart.intent, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertTrue(dialog.getEditText().getText().toString().contains("@" + name));

        String words = Threads.unique("说得好");
        dialog.getEditText().append(words);
        // Send goes to the backend. The wait ends when the words appear in the list; the success
        // toast, the author name and the reply count are checked after that.
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        assertTrue("the comment never showed", Screens.waitFor(() -> shows(a, words), 10000));
        assertTrue(ShadowToast.showedToast("回复成功"));
        assertTrue(shows(a, me));
        // The count is 1 because this new thread has this comment as its only reply.
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_community_detail_reply_num)).getText().toString());
    }

    @Test
    public void commentNeedsLoginAndSomeText() {
        String subject = Threads.unique("评论规则");
        String tid = Threads.newThread("3", "30", subject);
        // Still logged out from setUp, the comment button shows the login prompt instead of the
        // dialog, and confirming it starts LoginActivity.
        CommunityDetailActivity out = open(tid);
        assertTrue(Screens.waitFor(() -> shows(out, subject), 10000));
        out.findViewById(R.id.ll_community_detail_comment).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(shows(login, "您还未登录"));
        login.findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        Screens.login("2");
        // A second screen is opened after login, so it is built while uid 2 is logged in.
        CommunityDetailActivity a = open(tid);
        assertTrue(Screens.waitFor(() -> shows(a, subject), 10000));
        a.findViewById(R.id.ll_community_detail_comment).performClick();
        CommunityCommentDialog dialog = (CommunityCommentDialog) latestDialogShowing(CommunityCommentDialog.class);
        // Input of spaces only counts as empty: the dialog stays up and only the empty-input toast
        // appears.
        dialog.getEditText().setText("   ");
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        assertEquals("还没有输入内容哦", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void likeCollectAndShareAThread() {
        String subject = Threads.unique("点赞收藏");
        String tid = Threads.newThread("3", "30", subject);
        Screens.login("2");
        CommunityDetailActivity a = open(tid);
        assertTrue(Screens.waitFor(() -> shows(a, subject), 10000));

        // The like count changes only once the backend answers, hence the wait. The like status
        // for uid 2 is then read back from the backend itself.
        a.findViewById(R.id.iv_community_detail_praise).performClick();
        TextView likes = a.findViewById(R.id.tv_community_detail_praise_num);
        assertTrue("the like count never rose", Screens.waitFor(() -> "1".equals(likes.getText().toString()), 10000));
        assertEquals("1", Threads.detail("2", tid).getLikestatus());

        // Collect is an item of the options popup. Afterwards the backend must report collect as 1
        // for uid 2.
        options(a).findViewById(R.id.tv_opinion_collection).performClick();
        assertTrue(Screens.waitFor(() -> ShadowToast.showedToast("收藏成功"), 10000));
        assertEquals(1, Threads.detail("2", tid).getCollect());

        // For share, the test only checks that its dialog shows.
        a.findViewById(R.id.iv_community_detail_share).performClick();
        latestDialogShowing(DialogShare.class);
    }

    @Test
    public void posterDeletesOwnThreadAdminMarksDigestVisitorCannotManage() {
        String subject = Threads.unique("管理帖子");
        String tid = Threads.newThread("3", "30", subject);

        // A visitor's options hold no manage row.
        Screens.login("2");
        // As a plain visitor, uid 2 sees the popup without its manage row.
        CommunityDetailActivity visitor = open(tid);
        assertTrue(Screens.waitFor(() -> shows(visitor, subject), 10000));
        assertEquals(View.GONE, options(visitor).findViewById(R.id.ll_opinion).getVisibility());

        // The admin (level 3) gets the status first, then adds the digest mark.
        Screens.login("1");
        CommunityDetailActivity admin = open(tid);
        assertTrue(Screens.waitFor(() -> shows(admin, subject), 10000));
        CommunityManagerPop adminPop = options(admin);
        assertEquals(View.VISIBLE, adminPop.findViewById(R.id.tv_opinion_cream).getVisibility());
        // The digest mark is checked in the backend rather than on screen, polling until it reads
        // 1.
        adminPop.findViewById(R.id.tv_opinion_cream).performClick();
        assertTrue("digest never set", Screens.waitFor(() -> "1".equals(Threads.detail("1", tid).getDigest()), 10000));

        // The poster (level 1) deletes it after confirming; the screen closes and the thread is gone.
        Screens.login("3");
        CommunityDetailActivity poster = open(tid);
        assertTrue(Screens.waitFor(() -> shows(poster, subject), 10000));
        CommunityManagerPop pop = options(poster);
        // The poster's popup hides the digest item, and delete asks for confirmation before
        // anything is sent.
        assertEquals(View.GONE, pop.findViewById(R.id.tv_opinion_cream).getVisibility());
        pop.findViewById(R.id.tv_opinion_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm, "确定要删除该帖子吗"));
        confirm.findViewById(R.id.tv_dialog_util_confirm).performClick();
        // Deleting finishes the screen. A later fetch of the thread then comes back with a null or
        // empty tid.
        assertTrue(Screens.waitFor(poster::isFinishing, 10000));
        CommunityEntity gone = Threads.detail("3", tid);
        assertTrue(gone.getTid() == null || gone.getTid().isEmpty());
    }

    @Test
    public void reportTheAuthorThenBlockHim() {
        String subject = Threads.unique("举报拉黑");
        String tid = Threads.newThread("3", "30", subject);
        // Reporting and blocking are done as uid 4, and the finally block lifts the block
        // afterwards.
        Screens.login("4");
        try {
            CommunityDetailActivity a = open(tid);
            assertTrue(Screens.waitFor(() -> shows(a, subject), 10000));

            // Report: the complaint screen for the author, a type, a reason, send.
            options(a).findViewById(R.id.tv_opinion_report).performClick();
            // Report starts ComplainActivity with the author's uid, 3, in the data extra.
            Intent complain = shadowOf(a).getNextStartedActivity();
            assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
            assertEquals("3", complain.getStringExtra("data"));
            ComplainActivity c = Robolectric.buildActivity(ComplainActivity.class, complain).setup().get();
            GridView types = c.findViewById(R.id.gv_complain);
            // Sending before a type is picked only gives a toast. The type grid is filled from the
            // backend, so the test waits for it before clicking its first item.
            c.findViewById(R.id.tv_complain).performClick();
            assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
            assertTrue(Screens.waitFor(() -> types.getAdapter().getCount() > 0, 10000));
            types.performItemClick(types.getChildAt(0), 0, 0);
            ((EditText) c.findViewById(R.id.et_complain)).setText("发广告");
            c.findViewById(R.id.tv_complain).performClick();
            // A successful report finishes the complaint screen.
            assertTrue(Screens.waitFor(c::isFinishing, 10000));
            assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

            // Block: confirm, and the author's threads leave uid 4's feed.
            options(a).findViewById(R.id.tv_opinion_black).performClick();
            // The block item asks for confirmation first.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(shows(confirm, "加入黑名单"));
            confirm.findViewById(R.id.tv_dialog_util_confirm).performClick();
            // The block is checked through feeds: uid 4's feed loses the subject, while uid 2's
            // feed still has it.
            assertTrue(Screens.waitFor(() -> Threads.find("4", subject) == null, 10000));
            assertNotNull(Threads.find("2", subject));
        } finally {
            // Undoes the block even if an assertion failed, so later tests running as uid 4 still
            // see uid 3's threads.
            String json = Threads.json("uid", "4", "black_uid", "3");
            Threads.api().delBlackList(Global.getHeaders(json), json).blockingFirst();
        }
    }
}
