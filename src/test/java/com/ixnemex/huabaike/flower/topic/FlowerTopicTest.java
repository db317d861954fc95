/*
 * Exercises topics through helpers: topic() finds a topic by name in the Api's list, row() waits
 * for a list row showing a text, and first() reads the first moment a list shows. The first test
 * seeds two moments in a new topic through the Api and likes the older one. It then checks that
 * FlowerTopicListActivity opens TopicActivity and that the page's two sorts put different moments
 * on top. The second test checks that the join button asks guests to log in and, for a logged-in
 * user, opens FlowerSendActivity prefilled with the topic.
 */
package com.ixnemex.huabaike.flower.topic;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.flower.Flowers.api;
import static com.ixnemex.huabaike.flower.Flowers.json;
import static com.ixnemex.huabaike.flower.Flowers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.flowersend.FlowerSendActivity;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The list of all topics (open one, join one) and a topic's page with its two sorts, newest and most liked. */
@RunWith(AppTestRunner.class)
public class FlowerTopicTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its guard is static)
        Screens.logout();
    }

    static TopicEntity topic(String name) {
        // The request carries detail 1; the loop returns the first topic whose name matches
        // exactly, or null if none does.
        String j = json("detail", 1);
        for (TopicEntity t : api().getTopics(Global.getHeaders(j), j).blockingFirst()) {
            if (name.equals(t.getName())) return t;
        }
        return null;
    }

    /** The list's row showing text, once the list shows it. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        Screens.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Every child is scanned and the last match is kept; the text may sit in any
                // TextView of the row.
                if (texts(list.getChildAt(i), new ArrayList<>()).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("the list never showed " + text, found[0]);
        return found[0];
    }

    /** The text of the first moment the list shows. */
    static String first(RecyclerView list) {
        // Rows are read in child order, and rows lacking tv_flower_con are skipped; the result is
        // null until a moment has rendered.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView con = list.getChildAt(i).findViewById(R.id.tv_flower_con);
            if (con != null) return con.getText().toString();
        }
        return null;
    }

    @Test
    public void topicListOpensATopicPageListingItsMomentsNewestOrMostLiked() {
        // nanoTime mod 1000000 appends up to six digits, so the topic name is new on each run; for
        // example, 123456789012 gives 789012.
        String name = "阳台小番茄" + System.nanoTime() % 1000000;
        String older = "第一颗番茄红了", newer = "番茄苗又长高了";
        for (String message : new String[]{older, newer}) {
            // topic() afterwards finds this name, so these posts are what bring the topic into the
            // list.
            String j = json("uid", "3", "message", message, "imgs", new ArrayList<>(), "topic", new ArrayList<>(List.of(name)));
            assertEquals(1, api().upContent(Global.getHeaders(j), j).blockingFirst().getStatus());
        }
        TopicEntity fresh = topic(name);
        String inTopic = json("topic", fresh.getId(), "type", 2, "nowpage", 0, "pagecount", 10);
        // In the newest-first list, index 1 is older because newer was posted second.
        String olderTid = api().getFlowerNewList(Global.getHeaders(inTopic), inTopic).blockingFirst().get(1).getTid();
        String like = json("uid", "1", "tid", olderTid);
        // One like from user 1 on the older moment is what should put it on top under the
        // most-liked sort.
        assertEquals(1, api().praisePost(Global.getHeaders(like), like).blockingFirst().getStatus());

        FlowerTopicListActivity all = Robolectric.buildActivity(FlowerTopicListActivity.class).setup().get();
        // The topic with id 1 checks the list-to-page intent, while the page itself is then built
        // for the fresh topic.
        row(all.findViewById(R.id.rlv_flower_topic_list), "晒晒我的阳台").performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        // data carries the topic id and data2 its name, the same extras used below to open the
        // fresh topic.
        assertEquals("1", open.getStringExtra("data"));
        assertEquals("晒晒我的阳台", open.getStringExtra("data2"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("data", fresh.getId()).putExtra("data2", name);
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rlv_topic);
        TextView title = page.findViewById(R.id.tv_topic_title);
        assertTrue("the topic page never filled",
                Screens.waitFor(() -> name.equals(title.getText().toString()) && newer.equals(first(list)), 10000));
        // Two posts in the topic give a participation count of 2.
        assertEquals("2参与", ((TextView) page.findViewById(R.id.tv_topic_partake)).getText().toString());

        page.findViewById(R.id.tv_topic_likability).performClick();
        // Under the most-liked sort, the older moment leads because of its single like.
        assertTrue("the most liked sort never showed", Screens.waitFor(() -> older.equals(first(list)), 10000));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        page.findViewById(R.id.tv_topic_flower).performClick();
        assertTrue("the newest sort never came back", Screens.waitFor(() -> newer.equals(first(list)), 10000));
    }

    @Test
    public void joiningATopicOpensTheComposerWithItButAsksGuestsToLogIn() {
        FlowerTopicListActivity guest = Robolectric.buildActivity(FlowerTopicListActivity.class).setup().get();
        // The guest taps the join button inside the row, not the row itself.
        row(guest.findViewById(R.id.rlv_flower_topic_list), "晒晒我的阳台").findViewById(R.id.tv_flower_topic_join).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing() && texts(login.getWindow().getDecorView(), new ArrayList<>()).contains("您还未登录，是否去登录？"));
        assertNull(shadowOf(guest).getNextStartedActivity());

        Screens.login("2");
        FlowerTopicListActivity all = Robolectric.buildActivity(FlowerTopicListActivity.class).setup().get();
        row(all.findViewById(R.id.rlv_flower_topic_list), "晒晒我的阳台").findViewById(R.id.tv_flower_topic_join).performClick();
        Intent join = shadowOf(all).getNextStartedActivity();
        assertEquals(FlowerSendActivity.class.getName(), join.getComponent().getClassName());
        // data3 is 3 for this entry point, and the composer prefills the topic name wrapped in #
        // and formats its id "1".
        assertEquals(3, join.getIntExtra("data3", 0));
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class, join).setup().get();
        TextView content = send.findViewById(R.id.tet_flower_send_con);
        assertEquals("#晒晒我的阳台#", content.getText().toString());
        assertEquals(List.of("1"), send.getFormatTopic());
    }
}
