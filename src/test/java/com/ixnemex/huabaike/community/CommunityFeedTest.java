/*
 * Tests the community lists: MainActivity on its community tab, the reward tab's answer-state
 * filters, and BlockActivity for a single board. Threads and questions are created through the API
 * with unique subjects. Each test then waits until a list shows the subject, clicks its row, and
 * checks which activity starts next and which tid it carries. The pager keeps neighbouring pages
 * alive, so the feed list is found by walking the visible views. One test stops the backend to
 * check the failure path and restarts it in finally.
 */
package com.ixnemex.huabaike.community;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.community.Threads.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.Backend;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Browse the forum feeds, browse reward Q&A with its filters, browse one board. */
@RunWith(AppTestRunner.class)
public class CommunityFeedTest {

    @Before
    public void setUp() {
        // Starting logged out matters here: the like click must bring up the login prompt.
        Screens.logout();
    }

    @After
    public void tearDown() {
        // Runs what the last clicks queued (butterknife re-enables its debounced clicks there) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.logout();
    }

    /** MainActivity as the splash starts it, on the community tab. */
    private static MainActivity communityTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Clicking the community radio button moves the pager to that tab, which starts its list
        // requests.
        main.findViewById(R.id.rb_community).performClick();
        return main;
    }

    /** The visible recycler view that shows text (the pager keeps neighbouring tabs' lists too). */
    private static RecyclerView listShowing(View root, String text) {
        // Searches depth-first. A RecyclerView that shows the text is returned at once. A group
        // that is not VISIBLE is skipped along with all its children, which drops hidden pages.
        // The first match in child order wins, and null means none.
        if (root instanceof RecyclerView && shows(root, text)) return (RecyclerView) root;
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = listShowing(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String newQuestion(String uid, String subject) {
        // Board 29 with isreward 1 and zero points posts a question nobody has answered. The
        // accepted filter should leave it out, and the unanswered filter should keep it.
        String json = Threads.json("uid", uid, "fid", "29", "salesmodel", -1, "subject", subject, "message", "问题" + subject,
                "isreward", "1", "rewardpoint", "0", "rewardTip", Collections.singletonList("养护"));
        // The API takes the JSON wrapped under jsonStr. A status other than 1 fails with the
        // server's message, and the tid is taken from looking the subject up in the poster's feed.
        ResultEntity r = Threads.api().sendCard(Global.getHeaders(json), Collections.singletonMap("jsonStr", json)).blockingFirst();
        assertEquals(r.getMsg(), 1, r.getStatus());
        return Threads.find(uid, subject).getTid();
    }

    @Test
    public void recommendFeedListsNewThreadAndOpensIt() {
        String subject = Threads.unique("新帖上推荐");
        String tid = Threads.newThread("3", "30", subject);
        MainActivity main = communityTab();
        View root = main.getWindow().getDecorView();
        // The 15 s wait covers the tab's first load. The list is looked up again afterwards
        // because the lambda's result is not kept.
        assertTrue("the feed never showed the thread", Screens.waitFor(() -> listShowing(root, subject) != null, 15000));
        RecyclerView list = listShowing(root, subject);

        // Logged out, a like asks to log in first.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the like icon on each visible row that shows the subject. While logged out,
            // the latest dialog afterwards should be the login prompt.
            if (shows(list.getChildAt(i), subject)) list.getChildAt(i).findViewById(R.id.iv_item_community_praise).performClick();
        }
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(shows(login, "您还未登录"));
        login.dismiss();

        // Opening the row must start the detail screen with the thread's tid in data.
        Threads.clickRow(list, subject);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tid, next.getStringExtra("data"));
    }

    @Test
    public void failedTabListClosesItsLoadingDialog() {
        // With the backend down, the list request fails. The reload view na_fm_community must
        // appear, and no LoadingDialog may stay showing over it.
        Backend.stop();
        try {
            MainActivity main = communityTab();
            assertTrue(Screens.waitFor(() -> main.findViewById(R.id.na_fm_community).getVisibility() == View.VISIBLE, 15000));
            assertTrue("the loading dialog stays over the reload view", Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()), 10000));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void rewardTabFiltersQuestionsByAnswerState() {
        String subject = Threads.unique("悬赏无人答");
        String tid = newQuestion("3", subject);
        MainActivity main = communityTab();
        View root = main.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Threads.textView(root, "悬赏问答") != null, 15000));
        Threads.clickText(root, "悬赏问答");
        // The pager keeps the other tabs' lists (推荐 lists questions too), so look at the reward list itself.
        assertTrue("the reward list never showed the question",
                Screens.waitFor(() -> shows(main.findViewById(R.id.rlv_fm_community_reward), subject), 15000));
        RecyclerView rewards = main.findViewById(R.id.rlv_fm_community_reward);

        // 已采纳 leaves it out, 待回答 (no answer yet) keeps it.
        Screens.click(main.findViewById(R.id.ll_accepted));
        assertTrue(Screens.waitFor(() -> !shows(rewards, subject), 10000));
        Screens.waitFor(() -> false, 1000); // the 已采纳 answer lands before the next filter is asked for
        Screens.click(main.findViewById(R.id.ll_no_answer));
        assertTrue(Screens.waitFor(() -> shows(rewards, subject), 10000));

        Threads.clickRow(rewards, subject);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tid, next.getStringExtra("data"));
    }

    @Test
    public void boardListsOnlyItsOwnThreads() {
        String mine = Threads.unique("本版帖子");
        String other = Threads.unique("别版帖子");
        String tid = Threads.newThread("3", "30", mine);
        // Two threads by the same poster, on boards 30 and 31. Only the first may appear in board
        // 30's list.
        Threads.newThread("3", "31", other);
        // As the thread screen opens it: data = fid, data2 = the board's name.
        Intent intent = new Intent().putExtra("data", "30").putExtra("data2", "养花交流");
        BlockActivity block = Robolectric.buildActivity(BlockActivity.class, intent).setup().get();
        RecyclerView list = block.findViewById(R.id.rlv_fm_community_list);
        assertTrue("the board never showed its thread", Screens.waitFor(() -> shows(list, mine), 10000));
        assertFalse(shows(list, other));

        Threads.clickRow(list, mine);
        Intent next = shadowOf(block).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tid, next.getStringExtra("data"));
    }
}
