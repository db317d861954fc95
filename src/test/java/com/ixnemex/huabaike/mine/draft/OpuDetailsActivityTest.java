/*
 * Drives OpuDetailsActivity under Robolectric against a live backend. Each test first publishes an
 * opus for a fresh author through the Points API. It then opens the screen on that creation id and
 * waits until the header row shows the subject. The comment dialog, the tip dialog and the
 * collection icon are clicked through Points.click, so the main looper runs after each click.
 * Results are checked on screen (list rows, toasts) and also by asking the backend for points,
 * history and collections.
 */
package com.ixnemex.huabaike.mine.draft;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.communitydetail.CommunityCommentDialog;
import com.ixnemex.huabaike.mine.integral.Points;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A user-contributed article (opus): reading it, commenting on it, tipping its author points. */
@RunWith(AppTestRunner.class)
public class OpuDetailsActivityTest {
    /**
     * Subject the opus is published under. open uses it to tell that the detail has loaded, and
     * the history and collection checks match on it.
     */
    private static final String TITLE = "阳台月季养护日记";

    /**
     * Runs both before and after each test, so a login left by newUserWithInvites or Screens.login
     * cannot carry into the next test.
     */
    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    /** An opus published by a new author, as the creation centre's editor sends it; returns its id. */
    private static String publishedOpus(String author) {
        // The JSON string is built once from the pairs and passed both to Global.getHeaders and as
        // the request body.
        String in = Points.json("uid", author, "subject", TITLE, "html", "<p>春天换盆，夏天遮阴。</p>", "publish", "1");
        // blockingFirst waits for the backend's answer, so the creation id is known before the
        // screen is opened on it.
        return Points.api().commitOpus(Global.getHeaders(in), in).blockingFirst().getCreationid();
    }

    private static OpuDetailsActivity open(String cid) {
        // The creation id travels as the "data" extra, and setup takes the activity through
        // create, start and resume.
        OpuDetailsActivity a = Robolectric.buildActivity(OpuDetailsActivity.class, new Intent().putExtra("data", cid)).setup().get();
        // The detail loads asynchronously. It counts as shown only once the list has a first row
        // and that row's subject equals TITLE, polled for up to 10000 ms.
        assertTrue("opus not shown", Screens.waitFor(() -> head(a) != null && TITLE.equals(Points.text(head(a), R.id.tv_opu_detail_subject)), 10000));
        return a;
    }

    private static View head(OpuDetailsActivity a) {
        // Points.rows lays the list out first, so rows that would not otherwise be bound come back
        // as views.
        List<View> rows = Points.rows(a.findViewById(R.id.rlv_knowledge_detail));
        // Row 0 is the opus header, which carries the name, the subject and the tip button. An
        // empty list means the detail has not arrived yet.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean listShows(OpuDetailsActivity a, String comment) {
        // Scans every bound row. Rows with no tv_reward_detail_con are skipped by the null check.
        for (View row : Points.rows(a.findViewById(R.id.rlv_knowledge_detail))) {
            TextView con = row.findViewById(R.id.tv_reward_detail_con);
            // Uses contains rather than equals, so other text in the same view does not stop the
            // match.
            if (con != null && con.getText().toString().contains(comment)) return true;
        }
        return false;
    }

    @Test
    public void readsCommentsAndTipsTheAuthor() throws Exception {
        // The author is a brand new user, which is why the balance after the tip is expected to be
        // exactly "10".
        String author = Points.newUser();
        String cid = publishedOpus(author);
        // One invite is enough for the tip of 10 made below.
        String reader = Points.newUserWithInvites(1); // 20 points
        OpuDetailsActivity a = open(cid);
        // A new author's header name is 花友 followed by the uid.
        assertEquals("花友" + author, Points.text(head(a), R.id.tv_opu_detail_name));

        // The reader is logged in here, because newUserWithInvites logs in last, so the comment
        // icon opens the comment dialog rather than a login prompt.
        Points.click(a.findViewById(R.id.iv_knowledge_detail_comment));
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof CommunityCommentDialog);
        ((EditText) box.findViewById(R.id.et_comment_dialog_con)).setText("写得真好，学到了");
        Points.click(box.findViewById(R.id.tv_comment_dialog_send));
        // The comment shows only after the backend replies, so the list is polled for up to 10000
        // ms.
        assertTrue("comment not listed", Screens.waitFor(() -> listShows(a, "写得真好，学到了"), 10000));
        assertTrue(ShadowToast.showedToast("评论成功"));

        // The balance is read from the backend before tipping, so the drop can be checked exactly:
        // from 20, a tip of 10 leaves 10.
        int before = Integer.parseInt(Points.actionjifen(reader));
        // The tip button sits in the header row, so it is found through head rather than on the
        // activity.
        Points.click(head(a).findViewById(R.id.tv_opu_detail_reward));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof OpusRewardDialog);
        ((EditText) tip.findViewById(R.id.et_opus_reward_custom)).setText("10");
        // Submitting the custom amount 10 should move exactly 10 points from the reader to the
        // author.
        Points.click(tip.findViewById(R.id.tv_opus_reward_submit));
        assertTrue("tip not taken", Screens.waitFor(() -> ShadowToast.showedToast("打赏成功"), 10000));
        assertEquals(String.valueOf(before - 10), Points.actionjifen(reader));
        assertEquals("10", Points.actionjifen(author));

        // Read and collected: the history and the collection answer the opus, not an article of the same id.
        Points.click(a.findViewById(R.id.iv_knowledge_detail_collection));
        // page 0 asks for the first page of the reader's history and collection lists.
        String mine = Points.json("uid", reader, "page", 0);
        // The id, domain "2" and title must all match on one entry. The history is written
        // asynchronously, so the query is repeated until it appears.
        assertTrue("opus not in the reading history", Screens.waitFor(() -> Points.api().getHistoryList(Global.getHeaders(mine), mine).blockingFirst()
                .stream().anyMatch(h -> cid.equals(h.getTid()) && "2".equals(h.getDomain()) && TITLE.equals(h.getTitle())), 10000));
        // A collected opus is listed with artiid set to the creation id and the category 用户创作.
        assertTrue("opus not collected", Screens.waitFor(() -> Points.api().getCollectionList(Global.getHeaders(mine), mine).blockingFirst()
                .stream().anyMatch(c -> cid.equals(c.getArtiid()) && "用户创作".equals(c.getCat_name()) && TITLE.equals(c.getTitle())), 10000));
    }

    @Test
    public void tippingNeedsLoginAndEnoughPoints() throws Exception {
        // The @Before hook has logged out, so this first screen is opened as a guest.
        String cid = publishedOpus(Points.newUser());
        OpuDetailsActivity out = open(cid);
        Points.click(head(out).findViewById(R.id.tv_opu_detail_reward));
        // A guest who taps the tip button gets the login prompt instead of the tip dialog.
        assertEquals("您还未登录，是否去登录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_util_msg)).getText().toString());
        Points.click(out.findViewById(R.id.iv_knowledge_detail_comment));
        // For a guest the comment icon must not open the comment dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommunityCommentDialog);

        // A brand new user has had no invites, so its balance is too low for a tip of 5.
        String poor = Points.newUser();
        Screens.login(poor);
        OpuDetailsActivity a = open(cid);
        // Compared at the end, so the refused tip must leave the backend balance exactly as it
        // was.
        String had = Points.actionjifen(poor); // 0, or 2 once the reading task has paid
        Points.click(head(a).findViewById(R.id.tv_opu_detail_reward));
        Dialog tip = ShadowDialog.getLatestDialog();
        ((EditText) tip.findViewById(R.id.et_opus_reward_custom)).setText("5");
        Points.click(tip.findViewById(R.id.tv_opus_reward_submit));
        // The refusal toast is expected straight after the click, without waitFor.
        assertEquals("可用积分不足", ShadowToast.getTextOfLatestToast());
        // The tip dialog must stay open after the refusal.
        assertTrue(tip.isShowing());
        assertEquals(had, Points.actionjifen(poor));
    }
}
