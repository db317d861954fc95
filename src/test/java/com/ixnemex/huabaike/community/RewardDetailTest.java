/*
 * Drives the reward-question detail screen under Robolectric against the live Api. Each test posts
 * a question as user 3 through sendCard and opens RewardDetailActivity by its tid. The first test
 * has user 2 answer through AnswerActivity and hands that screen's result back to the question
 * screen by hand. It then switches to user 3 to accept the answer, checks rewardstatus on the
 * server and opens the best answer's reply popup. The second test checks the logged-out login
 * prompt and the empty-answer toast.
 */
package com.ixnemex.huabaike.community;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.community.Threads.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.community.reward.AnswerActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Answer a reward question, and the asker accepts the best answer. */
@RunWith(AppTestRunner.class)
public class RewardDetailTest {

    @Before
    public void setUp() {
        // Every test starts logged out, so any test that needs a user must log in itself after
        // posting.
        Screens.logout();
    }

    @After
    public void tearDown() {
        // Runs what the last clicks queued (butterknife re-enables its debounced clicks there) before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.logout();
    }

    /** A reward question as UpLoadService sends one (no points, so no balance is spent). */
    private static String newQuestion(String uid, String subject) {
        // Threads.json keeps keys in the order given. The same string is passed both to getHeaders
        // and as the jsonStr form field.
        String json = Threads.json("uid", uid, "fid", "29", "salesmodel", -1, "subject", subject, "message", "问题" + subject,
                "isreward", "1", "rewardpoint", "0", "rewardTip", Collections.singletonList("养护"));
        ResultEntity r = Threads.api().sendCard(Global.getHeaders(json), Collections.singletonMap("jsonStr", json)).blockingFirst();
        // Status 1 counts as success; otherwise the server's msg becomes the failure message.
        assertEquals(r.getMsg(), 1, r.getStatus());
        // The tid is not read from the send result but found again by the unique subject in the
        // list as seen by uid. If the list lacks it, find returns null and this line throws.
        return Threads.find(uid, subject).getTid();
    }

    private static RewardDetailActivity open(String tid, String subject) {
        // The tid travels in the "data" extra; setup() takes the activity through create, start
        // and resume.
        RewardDetailActivity a = Robolectric.buildActivity(RewardDetailActivity.class, new Intent().putExtra("data", tid)).setup().get();
        // Polls up to 10000 ms until a visible TextView anywhere in the window contains the
        // subject, meaning the detail has loaded.
        assertTrue("the question never showed", Screens.waitFor(() -> shows(a, subject), 10000));
        return a;
    }

    /** The answer screen as the question screen starts it (request 7), its head view's input. */
    private static AnswerActivity answerScreen(RewardDetailActivity a, ShadowActivity.IntentForResult[] started) {
        a.findViewById(R.id.tv_reward_detail_answer).performClick();
        // Robolectric only records the started intent. started[0] hands it to the caller, which
        // later needs this same intent to deliver the answer screen's result back.
        started[0] = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AnswerActivity.class.getName(), started[0].intent.getComponent().getClassName());
        assertEquals(7, started[0].requestCode);
        // Nothing launches the recorded intent, so the answer screen is built by hand from that
        // intent.
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, started[0].intent).setup().get();
        // The answer input is looked up repeatedly rather than once, since it may not exist right
        // after setup.
        assertTrue(Screens.waitFor(() -> answer.findViewById(R.id.et_head_answer_con) != null, 10000));
        return answer;
    }

    /** The visible 采纳 button on the answer row that shows words, or null. */
    private static View acceptButton(Activity a, String words) {
        // Only rows currently attached to the RecyclerView are scanned, so an answer scrolled out
        // of view gives null.
        RecyclerView list = a.findViewById(R.id.rlv_reward_detail);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View accept = row.findViewById(R.id.tv_reward_detail_type);
            if (shows(row, words) && accept != null && accept.isShown() && shows(accept, "采纳")) return accept;
        }
        return null;
    }

    @Test
    public void answerThenAskerAcceptsIt() {
        // A unique subject makes find and shows match only this run's question, not older data on
        // the server.
        String subject = Threads.unique("悬赏求解答");
        String tid = newQuestion("3", subject);
        String words = Threads.unique("盆土干透再浇水");

        // The answerer (2) must differ from the asker (3), whose screen later offers 采纳.
        Screens.login("2");
        RewardDetailActivity a = open(tid, subject);
        // A one-element array serves as an out parameter for the started intent.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AnswerActivity answer = answerScreen(a, started);
        ((EditText) answer.findViewById(R.id.et_head_answer_con)).setText(words);
        answer.findViewById(R.id.tv_community_question_send).performClick();
        // A successful send finishes the answer screen; an empty one keeps it open, as the second
        // test shows.
        assertTrue("the answer was never sent", Screens.waitFor(answer::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        // Robolectric does not deliver activity results, so the answer screen's code and intent
        // are passed back to the question screen under the original intent.
        shadowOf(a).receiveResult(started[0].intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertTrue("the answer never showed", Screens.waitFor(() -> shows(a, words), 10000));

        // The asker sees 采纳 on the answer, confirms, and it becomes the best answer.
        Screens.login("3");
        // A new screen is opened after switching users, because the one above was loaded for user
        // 2.
        RewardDetailActivity asker = open(tid, subject);
        assertTrue(Screens.waitFor(() -> acceptButton(asker, words) != null, 10000));
        acceptButton(asker, words).performClick();
        // The click on 采纳 raises a confirm dialog, which is the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm, "确定采纳该答案"));
        confirm.findViewById(R.id.tv_dialog_util_confirm).performClick();
        assertTrue(Screens.waitFor(() -> ShadowToast.showedToast("采纳成功"), 10000));
        assertTrue("the best answer never showed",
                Screens.waitFor(() -> shows(asker.findViewById(R.id.ll_best_answer), words), 10000));
        // The server now reports the question as settled, with rewardstatus "1", when read by the
        // asker.
        assertEquals("1", Threads.detail("3", tid).getRewardstatus());

        // A reply to the best answer opens from its 查看1条回复.
        String best = Threads.json("tid", tid);
        // The best answer's rid is fetched through the Api and used as pid, so user 2's reply is
        // attached under that answer.
        String rid = Threads.api().getBestAnswer(Global.getHeaders(best), best).blockingFirst().get(0).getRid();
        assertEquals(1, Threads.reply("2", tid, rid, "谢谢采纳").getStatus());
        // The screen is opened afresh so that it loads the new reply count.
        RewardDetailActivity again = open(tid, subject);
        assertTrue(Screens.waitFor(() -> shows(again.findViewById(R.id.ll_best_answer), "查看1条回复"), 10000));
        again.findViewById(R.id.ll_best_answer).findViewById(R.id.tv_reward_detail_replies).performClick();
        // The replies open in a popup window, which ShadowApplication tracks as its latest popup.
        ShadowApplication app = shadowOf(again.getApplication());
        assertTrue("the replies never showed", Screens.waitFor(() -> app.getLatestPopupWindow() != null
                && shows(app.getLatestPopupWindow().getContentView(), "谢谢采纳"), 10000));
    }

    @Test
    public void answerNeedsLoginAndText() {
        String subject = Threads.unique("悬赏规则");
        String tid = newQuestion("3", subject);
        // Still logged out from setUp, so clicking answer must prompt for login instead of
        // starting AnswerActivity.
        RewardDetailActivity out = open(tid, subject);
        out.findViewById(R.id.tv_reward_detail_answer).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(shows(login, "您还未登录"));
        login.findViewById(R.id.tv_dialog_util_confirm).performClick();
        // Confirming the prompt starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        Screens.login("2");
        RewardDetailActivity a = open(tid, subject);
        // The started intent is not needed here, so a throwaway array is passed.
        AnswerActivity answer = answerScreen(a, new ShadowActivity.IntentForResult[1]);
        answer.findViewById(R.id.tv_community_question_send).performClick();
        // Sending with no text only shows a toast, and the screen stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
    }
}
