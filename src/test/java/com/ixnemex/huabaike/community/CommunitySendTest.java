/*
 * Tests the thread composer. Each test builds CommunitySendActivity with the extras a caller would
 * pass, fills in the title and body, and taps send. When the composer finishes with RESULT_OK, the
 * test builds UpLoadService from the recorded service intent and starts it, so the post reaches
 * the backend. Results are then checked by looking the subject up in the poster's feed or in the
 * thread detail. Image pickers are answered with temporary PNG files, and login is cleared before
 * and after every test.
 */
package com.ixnemex.huabaike.community;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.community.Threads.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.communitysend.CommunitySendActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.reward.PopRewardInter;
import com.ixnemex.huabaike.flower.flowersend.UpLoadService;
import com.ixnemex.huabaike.login.LoginActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Post a thread with images, ask a reward question, edit one's thread: the composer hands the post to UpLoadService, which sends it. */
@RunWith(AppTestRunner.class)
public class CommunitySendTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

    /** The composer as the community tab's publish button opens it for a board. */
    private static CommunitySendActivity composer(String fid, String fname) {
        // data is the board id and data2 its shown name. One test passes -1 for data to stand for
        // no board chosen yet.
        Intent intent = new Intent().putExtra("data", fid).putExtra("data2", fname).putExtra("data4", 0);
        return Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();
    }

    /** A tap on a butterknife-bound view; queued work runs first, as between real taps (its clicks are debounced until then). */
    private static void tap(Activity a, int id) {
        // Idling first lets any work queued by the previous tap run, because clicks on these views
        // are ignored until then.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void write(CommunitySendActivity a, String title, String content) {
        ((EditText) a.findViewById(R.id.et_head_send_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_head_send_con)).setText(content);
    }

    /** The composer closes with RESULT_OK and starts UpLoadService; run that service as the system would. */
    private static void runUpload(CommunitySendActivity a) {
        // Finishing shows that every composer check passed. If it never finishes, the latest toast
        // in the failure message shows which check refused the post.
        assertTrue("not sent: " + ShadowToast.getTextOfLatestToast(), Screens.waitFor(a::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1 after create, the order in which the
        // system would run a started service.
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void postThreadWithThreeImages() throws Exception {
        Screens.login("2");
        String subject = Threads.unique("阳台三盆花开了");
        CommunitySendActivity a = composer("30", "养花交流");
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.et_head_send_title) != null, 10000));

        // 选照片 -> 从图库选择 -> the picker (request 6) returns three pictures.
        tap(a, R.id.iv_send_card_imgs);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Chooser item index 2 is the gallery choice, which starts the picker with request code 6.
        shadowOf(chooser).clickOnItem(2);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(6, picker.requestCode);
        ArrayList<ImageItem> picked = new ArrayList<>();
        // Three 8x8 black PNGs meet the three-picture minimum. Only their paths go back, as the
        // picker's result items.
        for (int i = 0; i < 3; i++) {
            File f = tmp.newFile("pic" + i + ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            picked.add(item);
        }
        shadowOf(a).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        write(a, subject, "今年的第一波花");
        tap(a, R.id.tv_send_card_send);
        runUpload(a);

        // The post is polled for in uid 2's feed. It must be on board 30 with an image count of 3.
        assertTrue("the thread never reached the board", Screens.waitFor(() -> Threads.find("2", subject) != null, 15000));
        CommunityEntity sent = Threads.find("2", subject);
        assertEquals("30", sent.getFid());
        assertEquals(3, sent.getImgcount());
        assertTrue(Screens.waitFor(() -> ShadowToast.showedToast("发布成功"), 10000));
    }

    @Test
    public void composerRefusesIncompletePosts() {
        // Logged out: sending asks to log in.
        CommunitySendActivity out = composer("30", "养花交流");
        // The eight-character title passes the six-character minimum, so the refusal comes from
        // the login check alone.
        write(out, "一个足够长的标题", "内容");
        tap(out, R.id.tv_send_card_send);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(shows(login, "您还未登录"));
        login.findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        Screens.login("2");
        // From the publish menu no board is chosen yet.
        CommunitySendActivity noBoard = composer("-1", "请选择版块");
        write(noBoard, "一个足够长的标题", "内容");
        tap(noBoard, R.id.tv_send_card_send);
        assertEquals("请选择发布到的板块", ShadowToast.getTextOfLatestToast());

        CommunitySendActivity a = composer("30", "养花交流");
        // The checks run in order. A three-character title fails first. With a long enough title,
        // the three-picture rule fails next.
        write(a, "短标题", "内容");
        tap(a, R.id.tv_send_card_send);
        assertEquals("标题至少6字，请表述帖子主要内容哦~", ShadowToast.getTextOfLatestToast());
        write(a, "一个足够长的标题", "内容");
        tap(a, R.id.tv_send_card_send);
        assertEquals("至少上传三张图片", ShadowToast.getTextOfLatestToast());

        // A reward question needs its points chosen.
        CommunitySendActivity ask = composer("29", "悬赏问答");
        // Board 29 makes this a reward question, and the send is refused while no points are
        // chosen.
        write(ask, "一个足够长的问题标题", "内容");
        tap(ask, R.id.tv_send_card_send);
        assertEquals("请选择悬赏分数", ShadowToast.getTextOfLatestToast());
        // None of the refused composers finished, and no upload service was started.
        assertFalse(a.isFinishing() || ask.isFinishing() || noBoard.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedService());
    }

    private static String uid() {
        return com.ixnemex.huabaike.login.user.UserUtil.getUserID();
    }

    @Test
    public void askRewardQuestionWithFiftyPoints() {
        // Asking spends the points, and the backend's balances are shared: ask as the seeded user who has the most.
        String asker = "1";
        // Logs in each of uids 1 to 3 in turn and keeps the one with the most points. Only a
        // strictly greater value replaces the current pick, so ties keep the earlier uid; for
        // example, 40, 120, 120 picks uid 2.
        int most = -1;
        for (String uid : new String[]{"1", "2", "3"}) {
            int points = Integer.parseInt(Screens.login(uid).getActionjifen());
            if (points > most) {
                most = points;
                asker = uid;
            }
        }
        assertTrue("no seeded user has 50 points left (" + most + ")", most >= 50);
        // Logs the asker back in, since the loop left uid 3 logged in.
        Screens.login(asker);
        String subject = Threads.unique("月季黑斑病怎么治");
        // As the publish menu's 悬赏 item opens it.
        Intent intent = new Intent().putExtra("data", "29").putExtra("data2", "悬赏问答").putExtra("data3", 0).putExtra("data4", 0);
        CommunitySendActivity a = Robolectric.buildActivity(CommunitySendActivity.class, intent).setup().get();

        // The board's tags come from the tab list; pick one.
        assertTrue("no tags", Screens.waitFor(() -> Threads.textView(a.findViewById(R.id.tfl_send_card_lable), "养护") != null, 10000));
        Threads.clickText(a.findViewById(R.id.tfl_send_card_lable), "养护");

        // 悬赏积分: 50, confirm.
        tap(a, R.id.tv_send_card_inter);
        // The points button opens PopRewardInter. Picking 50 and submitting writes 50 into the
        // button's text.
        PopRewardInter points = (PopRewardInter) ShadowDialog.getLatestDialog();
        points.findViewById(R.id.tv_reward_inter50).performClick();
        points.findViewById(R.id.tv_reward_inter_submit).performClick();
        assertEquals("50", ((android.widget.TextView) a.findViewById(R.id.tv_send_card_inter)).getText().toString());

        write(a, subject, "叶子上一块块黑斑，越来越多");
        tap(a, R.id.tv_send_card_send);
        // With points chosen, send asks to confirm the spend before the composer finishes.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm, "确定使用50积分进行悬赏问答"));
        confirm.findViewById(R.id.tv_dialog_util_confirm).performClick();
        runUpload(a);

        // uid() reads the logged-in id, which is the asker chosen above.
        assertTrue("the question never reached the board", Screens.waitFor(() -> Threads.find(uid(), subject) != null, 15000));
        CommunityEntity sent = Threads.find(uid(), subject);
        assertEquals("1", sent.getIsreward());
        assertEquals("50", sent.getRewardpoint());
        assertNotNull(sent.getTid());
    }

    @Test
    public void posterEditsOwnThreadFromItsOptions() {
        // A thread with three pictures, as the composer would have sent it.
        String subject = Threads.unique("编辑前的标题");
        // Posted straight through the API with three image paths, so the edit starts from a thread
        // that already meets the picture minimum.
        String json = Threads.json("uid", "3", "fid", "30", "salesmodel", -1, "subject", subject, "message", "正文",
                "img", java.util.Arrays.asList("post/e1.png", "post/e2.png", "post/e3.png"));
        assertEquals(1, Threads.api().sendCard(com.ixnemex.huabaike.utils.Global.getHeaders(json),
                java.util.Collections.singletonMap("jsonStr", json)).blockingFirst().getStatus());
        String tid = Threads.find("3", subject).getTid();

        Screens.login("3");
        // As the poster, uid 3 gets an edit item in the options popup, which starts the composer.
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, new Intent().putExtra("data", tid)).setup().get();
        assertTrue(Screens.waitFor(() -> shows(detail, subject), 10000));
        detail.findViewById(R.id.iv_community_detail_option).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.tv_opinion_edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommunitySendActivity.class.getName(), edit.getComponent().getClassName());

        // The composer fills in the thread and fetches its pictures before sending is allowed.
        CommunitySendActivity a = Robolectric.buildActivity(CommunitySendActivity.class, edit).setup().get();
        EditText title = a.findViewById(R.id.et_head_send_title);
        assertEquals(subject, title.getText().toString());
        // The send button's clickability is the signal that loading is done.
        assertTrue("the pictures never loaded", Screens.waitFor(() -> a.findViewById(R.id.tv_send_card_send).isClickable(), 15000));
        String edited = Threads.unique("编辑后的标题");
        title.setText(edited);
        tap(a, R.id.tv_send_card_send);
        runUpload(a);

        assertTrue("the edit never reached the thread", Screens.waitFor(() -> edited.equals(Threads.detail("3", tid).getSubject()), 15000));
        // After the edit, the thread must still hold its three pictures.
        assertEquals(3, Threads.detail("3", tid).getImg().size());
    }
}
