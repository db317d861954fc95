/*
 * Tests the 花现 feed inside MainActivity's flower tab, with posts made by Flowers.publish and read
 * back through find. One test opens a post in detail from its row. Another, as user 2, likes,
 * comments, deletes that comment, toggles follow twice and opens sharing, and checks each step on
 * the server. A third tests the topic tab's cards, and a fourth tests what a logged-out user gets
 * from liking and from the follow tab. Rows are found again by their unique message before each
 * step.
 */
package com.ixnemex.huabaike.flower;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.flower.Flowers.api;
import static com.ixnemex.huabaike.flower.Flowers.feed;
import static com.ixnemex.huabaike.flower.Flowers.find;
import static com.ixnemex.huabaike.flower.Flowers.json;
import static com.ixnemex.huabaike.flower.Flowers.openFlowerTab;
import static com.ixnemex.huabaike.flower.Flowers.publish;
import static com.ixnemex.huabaike.flower.Flowers.row;
import static com.ixnemex.huabaike.flower.Flowers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.topic.FlowerTopicListActivity;
import com.ixnemex.huabaike.flower.topic.TopicActivity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The flower feed (tab 花现) and liking, commenting, following and sharing in it, through MainActivity's third tab. */
@RunWith(AppTestRunner.class)
public class FlowerFeedTest {

    @Before
    public void setUp() {
        Screens.logout();
        // Stored as true before each test, so the flag is set before openFlowerTab builds
        // MainActivity.
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "user_privacy", true);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its guard is static)
        Screens.logout();
    }

    @Test
    public void feedShowsNewMomentsAndOpensOneInDetail() {
        String message = "阳台的茉莉开了 " + System.nanoTime();
        FlowerListEntity posted = publish("3", message);
        MainActivity main = openFlowerTab();
        View row = row(main, message);
        // The row's name field must match the author the server reports for the post.
        assertEquals(posted.getAuthor(), ((TextView) row.findViewById(R.id.tv_flower_name)).getText().toString());

        row.performClick();
        // Robolectric only records the start; the intent must target FlowerDetailActivity and
        // carry the post's tid as "data".
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FlowerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(posted.getTid(), next.getStringExtra("data"));
    }

    @Test
    public void likeCommentFollowAndShareInTheFeedReachTheServer() {
        String message = "给我的多肉点个赞 " + System.nanoTime();
        FlowerListEntity posted = publish("3", message);
        Screens.login("2");
        MainActivity main = openFlowerTab();
        View row = row(main, message);

        row.findViewById(R.id.iv_flower_praise).performClick();
        // The like is polled on the server until likestatus is 1 for viewer 2. Because the post is
        // new, like_count is then the string "1".
        assertTrue("the like never reached the server", Screens.waitFor(() -> find("2", message).getLikestatus() == 1, 10000));
        assertEquals("1", find("2", message).getLike_count());

        // The row is looked up again by its message instead of reusing row, so each step acts on
        // whichever view shows this post now.
        row(main, message).findViewById(R.id.iv_flower_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FlowerCommentDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment_flower_con)).setText("真好看");
        dialog.findViewById(R.id.tv_comment_flower_send).performClick();
        assertTrue("the comment never reached the server", Screens.waitFor(() -> {
            List<FlowerCommentEntity> c = find("2", message).getComment();
            // Exactly one comment is expected, with this text and authorid "2".
            return c != null && c.size() == 1 && "真好看".equals(c.get(0).getMessage()) && "2".equals(c.get(0).getAuthorid());
        }, 10000));
        assertTrue(texts(row(main, message), new ArrayList<>()).toString(), texts(row(main, message), new ArrayList<>()).toString().contains("真好看"));
        assertEquals(posted.getTid(), find("2", message).getTid());
        ((ViewGroup) row(main, message).findViewById(R.id.rv_flower_reply_list)).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertTrue("the new comment was never deleted", Screens.waitFor(() -> find("2", message).getComment() == null
                || find("2", message).getComment().isEmpty(), 10000));

        assertTrue("follow button out of reach", Screens.withinWidth(row(main, message).findViewById(R.id.tv_flower_follow)));
        // Odd isfollow counts as following. For example, 0 means not following and 1 means
        // following.
        boolean following = find("2", message).getIsfollow() % 2 == 1;
        // Two turns restore the start state. Starting unfollowed, turn 0 expects odd isfollow and
        // the label 已关注, and turn 1 expects even isfollow and 关注.
        for (int turn = 0; turn < 2; turn++) { // follow the author, then back as it was
            boolean now = !following;
            row(main, message).findViewById(R.id.tv_flower_follow).performClick();
            assertTrue("the follow never reached the server", Screens.waitFor(() -> (find("2", message).getIsfollow() % 2 == 1) == now
                    && ((TextView) row(main, message).findViewById(R.id.tv_flower_follow)).getText().toString().equals(now ? "已关注" : "关注"), 10000));
            following = now;
        }

        row(main, message).findViewById(R.id.iv_flower_share).performClick();
        assertTrue("no share panel", Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogShare
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    @Test
    public void topicTabShowsTopicCardsThatOpenATopicOrTheTopicList() {
        // Posting with a new topic name makes sure the topic list has entries. The modulo keeps
        // the name short.
        String j = json("uid", "3", "message", "种了一盆薄荷 " + System.nanoTime(), "imgs", new ArrayList<>(),
                "topic", new ArrayList<>(List.of("薄荷" + System.nanoTime() % 100000)));
        assertEquals(1, api().upContent(Global.getHeaders(j), j).blockingFirst().getStatus()); // three topics at least
        String all = json("detail", 1);
        // The first topic from getTopics with detail 1 is expected to head the card list.
        TopicEntity first = api().getTopics(Global.getHeaders(all), all).blockingFirst().get(0);
        MainActivity main = openFlowerTab();
        feed(main).findViewById(R.id.ll_flower_topic).performClick(); // the tab; the list's head reuses the id
        RecyclerView list = main.findViewById(R.id.rlv_flower);
        // Polls until the first card shows that topic's name, meaning the topic list has replaced
        // the feed.
        assertTrue("no topic cards", Screens.waitFor(() -> list.getChildCount() > 0
                && first.getName().equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_flower_topic_name)).getText().toString()), 10000));
        View head = list.getChildAt(0);
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_flower_topic).getVisibility());

        // The card starts TopicActivity with the topic's id as "data"; the look link starts
        // FlowerTopicListActivity.
        head.findViewById(R.id.rl_flower_topic).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(first.getId(), topic.getStringExtra("data"));
        head.findViewById(R.id.tv_flower_topic_look).performClick();
        assertEquals(FlowerTopicListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutLikeAsksToLogInAndFollowTabShowsTheLoginView() {
        String message = "未登录不能点赞 " + System.nanoTime();
        publish("3", message);
        MainActivity main = openFlowerTab();
        row(main, message).findViewById(R.id.iv_flower_praise).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The latest dialog must be the login prompt, not a like.
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("您还未登录，是否去登录？"));
        dialog.findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With a null viewer, find queries without a uid, and the like count stays "0" because no
        // like was sent.
        assertEquals("0", find(null, message).getLike_count());

        main.findViewById(R.id.ll_flower_follow).performClick();
        // The result is ignored and the condition never holds, so the call only lets time pass
        // before the login view is checked.
        Screens.waitFor(() -> false, 300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lov_no_login).getVisibility());
    }
}
