/*
 * Tests FlowerDetailActivity against the server through the Flowers helpers. Posts are published
 * per uid and opened by tid in the "data" extra, and results are checked both on screen and by
 * reading the post back with find. The first test has user 3 post and another author comment
 * through the Api. User 2 then sees both, writes a comment through FlowerDetailCommentDialog and
 * collects through FlowerManagerPop. The second test covers an author deleting their own post, a
 * deleted post closing the screen, and a guest seeing no delete link.
 */
package com.ixnemex.huabaike.flower;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.flower.Flowers.api;
import static com.ixnemex.huabaike.flower.Flowers.find;
import static com.ixnemex.huabaike.flower.Flowers.json;
import static com.ixnemex.huabaike.flower.Flowers.publish;
import static com.ixnemex.huabaike.flower.Flowers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A flower post's detail screen: header, comments, writing a comment, collecting, deleting. */
@RunWith(AppTestRunner.class)
public class FlowerDetailTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its guard is static)
        Screens.logout();
    }

    /**
     * The tid goes in the "data" extra, and setup() runs the screen through resume before it is
     * returned.
     */
    static FlowerDetailActivity open(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerDetailActivity.class);
        intent.putExtra("data", tid);
        return Robolectric.buildActivity(FlowerDetailActivity.class, intent).setup().get();
    }

    static boolean shows(Activity a, String text) {
        // Collects the window's texts into a fresh list on every call, so each poll reads the
        // current screen.
        return texts(a.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    @Test
    public void detailShowsThePostAndItsCommentsAndTakesANewCommentAndACollect() {
        // The nanoTime suffix keeps the message unique, so find and shows hit only this post.
        String message = "蓝雪花爆盆了 " + System.nanoTime();
        FlowerListEntity posted = publish("3", message);
        // The first comment is added straight through the Api with authorid "1", before anyone
        // logs in on the device.
        String j = json("tid", posted.getTid(), "authorid", "1", "message", "第一条评论");
        api().addCommentPost(Global.getHeaders(j), j).blockingFirst();
        // Logging in as 2, not the author 3, makes the menu below a reader's menu.
        Screens.login("2");

        FlowerDetailActivity detail = open(posted.getTid());
        assertTrue("header or comment never shown",
                Screens.waitFor(() -> shows(detail, message) && shows(detail, "第一条评论") && shows(detail, posted.getAuthor()), 10000));

        detail.findViewById(R.id.ll_flower_detail_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FlowerDetailCommentDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment_dialog_con)).setText("我也想养");
        dialog.findViewById(R.id.tv_comment_dialog_send).performClick();
        assertTrue("the new comment never showed", Screens.waitFor(() -> shows(detail, "我也想养"), 10000));
        // The server now holds two comments: the one from the Api and the one sent through the
        // dialog.
        assertEquals(2, find("2", message).getComment().size());

        // The header's right image opens the manager menu as a dialog; for a reader it must show
        // both collect and report.
        detail.findViewById(R.id.right_image_include).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof FlowerManagerPop);
        assertTrue("reader's menu lacks collect or report", menu.findViewById(R.id.tv_opinion_collection).isShown()
                && menu.findViewById(R.id.tv_opinion_report).isShown());
        menu.findViewById(R.id.tv_opinion_collection).performClick();
        assertTrue(Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Collecting is confirmed on the server as a collect count of 1 for viewer 2.
        assertEquals(1, find("2", message).getCollect());
    }

    @Test
    public void authorDeletesOwnPostAndAMissingPostClosesTheScreen() {
        String message = "这条马上删掉 " + System.nanoTime();
        // Post and login use the same uid, so the delete link in the header is shown.
        FlowerListEntity posted = publish("2", message);
        Screens.login("2");
        FlowerDetailActivity detail = open(posted.getTid());
        // The delete view is looked up once through the decor view, then polled for visibility
        // until the header has loaded.
        TextView del = detail.getWindow().getDecorView().findViewById(R.id.tv_head_flower_detail_del);
        assertTrue("the delete link never showed for the author",
                Screens.waitFor(() -> shows(detail, message) && del.getVisibility() == View.VISIBLE, 10000));
        del.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertTrue("the post was never deleted", Screens.waitFor(detail::isFinishing, 10000));
        // Deleting finishes the screen with RESULT_OK, and find no longer returns the post.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(find("2", message));

        // Opening the deleted tid again makes the screen finish by itself with the 帖子不存在 toast.
        FlowerDetailActivity gone = open(posted.getTid());
        assertTrue(Screens.waitFor(gone::isFinishing, 10000));
        assertEquals("帖子不存在", ShadowToast.getTextOfLatestToast());

        Screens.logout();
        String other = "别人看不到删除 " + System.nanoTime();
        // A guest viewing user 3's post must not see the delete link.
        FlowerDetailActivity guest = open(publish("3", other).getTid());
        assertTrue(Screens.waitFor(() -> shows(guest, other), 10000));
        assertFalse(guest.findViewById(R.id.tv_head_flower_detail_del).getVisibility() == View.VISIBLE);
    }
}
