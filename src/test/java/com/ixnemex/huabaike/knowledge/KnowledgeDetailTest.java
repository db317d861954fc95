/*
 * Exercises the knowledge article screen against the backend: its web page and related reading,
 * the reading history, comments, collecting and sharing. Each test opens an article the way list
 * screens do. It calls the activity's static launcher from a blank activity, then builds
 * KnowledgeDetailActivity from the intent that was queued. Login state is global, so it is cleared
 * before and after every test, and each test that needs a user creates and logs in a new one.
 */
package com.ixnemex.huabaike.knowledge;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.MainActivityTest.newUser;
import static com.ixnemex.huabaike.MainActivityTest.tap;
import static com.ixnemex.huabaike.knowledge.FindFlowerTest.startedClass;
import static com.ixnemex.huabaike.knowledge.FindFlowerTest.tapText;
import static com.ixnemex.huabaike.knowledge.FindFlowerTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnemex.huabaike.MainActivityTest;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.FlowerDetailCommentDialog;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.HistoryEntity;
import com.ixnemex.huabaike.net.Api;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Reading a knowledge article, commenting on it, collecting and sharing it. */
@RunWith(AppTestRunner.class)
public class KnowledgeDetailTest {

    @Before
    public void setUp() {
        MainActivityTest.clicksEnabled();
        // Starting logged out ensures that a user left behind by another test cannot change the
        // logged-out prompt checked below.
        Screens.logout();
    }

    @After
    public void loggedOut() {
        Screens.logout();
    }

    /** Opens one of the app's own articles (domain "0", type "0") from a screen, the way the lists do. */
    private static KnowledgeDetailActivity open(String id) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(list, id, "0", "0", "");
        // The launcher only queues an intent on the blank activity, so the detail activity built
        // from it receives exactly the extras the launcher set.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
    }

    /**
     * Finds the first WebView under a view, depth first, because the article's WebView is reached
     * here without an id.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Returns the first dialog of the given class that is still showing, or null; ShadowDialog
     * keeps dismissed dialogs in its list, hence the isShowing check.
     */
    private static <D extends Dialog> D showing(Class<D> kind) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) return kind.cast(d);
        }
        return null;
    }

    /** The article page loads the article's web page and its related reading, which opens the next
     *  article; a reader's visit lands in the reading history. */
    @Test
    public void articleShowsPageAndRelatedReadingAndIsRemembered() throws Exception {
        String uid = newUser();
        Screens.login(uid);
        KnowledgeDetailActivity detail = open("1");
        // tapText waits until the related reading row is shown, so the page has loaded before the
        // intent and the URL are checked.
        tapText(detail, "月季的冬季修剪");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), startedClass(next));
        assertEquals("2", next.getStringExtra("data"));
        // The loaded address ends with the article id 1.
        assertEquals("https://appapi.example/index.php/V5/Content/artiHtml/articleid/1",
                shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadedUrl());

        // The body is a JSON object holding only the uid, and the same string is passed to
        // Global.getHeaders, so the headers are computed from the body.
        String json = new Gson().toJson(Collections.singletonMap("uid", uid));
        Api api = new WidgetDataSource().getNetworkService();
        // History is written asynchronously, so the backend is polled for up to ten seconds for
        // the title of article 1.
        assertTrue("not in the reading history", Screens.waitFor(() -> {
            for (HistoryEntity h : api.getHistoryList(Global.getHeaders(json), json).blockingFirst()) {
                if ("月季怎么浇水".equals(h.getTitle())) return true;
            }
            return false;
        }, 10000));
    }

    /** On a tall screen, so the replies below the article lay out: a comment sent from the comment box shows in the article's replies; an empty one is refused,
     *  and a logged-out reader is asked to log in. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void commentIsPostedAndListed() throws Exception {
        KnowledgeDetailActivity out = open("4");
        // When logged out, the comment bar shows the login prompt dialog instead of the comment
        // box.
        tap(out.findViewById(R.id.ll_knowledge_detail));
        assertEquals("您还未登录，是否去登录？",
                ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tv_dialog_util_msg).getText().toString());

        Screens.login(newUser());
        KnowledgeDetailActivity detail = open("4");
        // Waiting for the replies header makes sure the reply list exists before the new comment
        // is looked for in it.
        waitForText(detail, "全部回复");
        tap(detail.findViewById(R.id.ll_knowledge_detail));
        FlowerDetailCommentDialog box = showing(FlowerDetailCommentDialog.class);
        // An empty send is refused with a toast.
        tap(box.findViewById(R.id.tv_comment_dialog_send));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the message unique, so finding it proves that this run's comment is
        // listed and not an older one.
        String message = "水培换水多久一次？" + System.nanoTime();
        ((EditText) box.findViewById(R.id.et_comment_dialog_con)).setText(message);
        tap(box.findViewById(R.id.tv_comment_dialog_send));
        assertTrue(Screens.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        waitForText(detail, message);
    }

    /** Collecting an article is remembered (a new visit can un-collect it); the share menu copies its link. */
    @Test
    public void collectUncollectAndShareLink() throws Exception {
        Screens.login(newUser());
        KnowledgeDetailActivity detail = open("3");
        tap(detail.findViewById(R.id.iv_knowledge_detail_collection));
        assertTrue(Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // A second open of article 3 must load the collected state, so that the next tap
        // un-collects it.
        KnowledgeDetailActivity again = open("3");
        waitForText(again, "推荐阅读"); // loaded, the collection state included
        // waitFor with a condition that never holds is a plain half-second pause after the page
        // text appears.
        Screens.waitFor(() -> false, 500);
        tap(again.findViewById(R.id.iv_knowledge_detail_collection));
        assertTrue(Screens.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // The share tap is repeated inside the poll until a DialogShare is showing.
        assertTrue(Screens.waitFor(() -> {
            tap(again.findViewById(R.id.iv_knowledge_detail_share));
            return showing(DialogShare.class) != null;
        }, 10000));
        tap(showing(DialogShare.class).findViewById(R.id.ll_pop_flower_share_link));
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the article id 3.
        assertEquals("https://m.app.example/article/3", clip.getText().toString());
    }
}
