/*
 * Builds a thread by user 3 and a reply to it by user 2 through Threads and Screens. It then logs
 * in as 3, opens MainActivity's community tab and waits up to 15 s for the unread row. Tapping
 * that row must start UnreadInfoActivity with the extras checked below. The test builds that
 * activity from the same intent and checks that its reply row opens CommunityDetailActivity for
 * the thread. setUp and tearDown log out, so no login carries between tests.
 */
package com.ixnemex.huabaike.unread;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.community.Threads.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.Threads;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The community feed's "N条新消息" row opens the replies others left on my threads. */
@RunWith(AppTestRunner.class)
public class UnreadInfoTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        // Runs what the last clicks queued (butterknife re-enables its debounced clicks there) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.logout();
    }

    @Test
    public void feedRowOpensRepliesOnMyThreads() {
        // Threads.unique() marks the texts, so rows left by earlier runs cannot satisfy the later
        // text matches.
        String subject = Threads.unique("我的帖子有回复");
        String tid = Threads.newThread("3", "30", subject);
        String words = Threads.unique("请问这是什么品种");
        // The username returned here is the name the unread list must show for the reply.
        String replier = Screens.login("2").getUsername();
        assertEquals(1, Threads.reply("2", tid, null, words).getStatus());

        Screens.login("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.rb_community).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue("no unread row", Screens.waitFor(() -> Threads.textView(root, "条新消息") != null, 15000));
        Threads.clickText(root, "条新消息");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UnreadInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("data2", 0));
        assertTrue(started.getIntExtra("data", 0) > 0);

        // Building from the captured intent gives the activity exactly the extras the feed row
        // sent.
        UnreadInfoActivity unread = Robolectric.buildActivity(UnreadInfoActivity.class, started).setup().get();
        RecyclerView list = unread.findViewById(R.id.rlv_unread);
        assertTrue("the reply never showed", Screens.waitFor(() -> shows(list, words), 10000));
        assertTrue(shows(list, replier));
        assertTrue(shows(list, "评论了我的帖子"));

        Threads.clickRow(list, words);
        Intent detail = shadowOf(unread).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tid, detail.getStringExtra("data"));
        assertEquals("reply_me", detail.getStringExtra("data2"));
    }
}
