/*
 * Runs the lucky-draw screen against the backend. A fresh user logs in and the test waits for the
 * remaining-draw label. A tap on the pan's centre starts the draw, and the prize dialog that
 * appears is checked against the lottery records fetched straight from the API. A second tap, once
 * the free draw is spent, must bring up the no-draws dialog instead.
 */
package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The lucky draw: today's free draw spins to the server's prize, which is shown and recorded; then no draws are left. */
@RunWith(AppTestRunner.class)
public class PrizeDrawActivityTest {

    /**
     * Runs both before and after each test, so a failed test cannot leave a logged-in session for
     * the next one.
     */
    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    /** Taps the middle cell of the nine-cell pan, where the draw starts. */
    private static void tapCentre(View pan) {
        // A pan that has not been laid out has zero width, so its centre would be (0,0) and the
        // tap would miss the middle cell. Forcing a 900x900 layout puts the centre at (450,450).
        if (pan.getWidth() == 0) {
            pan.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            pan.layout(0, 0, 900, 900);
        }
        float x = pan.getWidth() / 2f, y = pan.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time and position and are 50 ms apart, so the view sees a
        // single complete tap.
        pan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pan.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theFreeDrawGivesARecordedPrizeThenNoneAreLeft() throws Exception {
        String uid = Points.newUser();
        Screens.login(uid);
        PrizeDrawActivity a = Robolectric.buildActivity(PrizeDrawActivity.class, new Intent()).setup().get();
        TextView left = a.findViewById(R.id.tv_prize_num);
        // The count is filled in after login data comes back, so the test polls for it instead of
        // asserting at once.
        assertTrue("draw count not shown", Screens.waitFor(() -> "剩余1次".equals(left.getText().toString()), 10000));

        tapCentre(a.findViewById(R.id.nl_prize));
        assertTrue("no prize shown", Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrizeGetDialog, 15000));
        Dialog got = ShadowDialog.getLatestDialog();
        String prize = ((TextView) got.findViewById(R.id.tv_prize_inter)).getText().toString();
        // The records are queried only after the label reads zero, which gives the draw time to be
        // registered on the server.
        assertTrue(Screens.waitFor(() -> "剩余0次".equals(left.getText().toString()), 10000));
        String in = Points.json("uid", uid, "nowpage", 0);
        List<PrizeRecordEntity> records = Points.api().lotteryRecordList(Global.getHeaders(in), in).blockingFirst();
        // A no-prize result leaves the record list empty. Any other prize must be the newest
        // record, at index 0.
        if ("谢谢参与".equals(prize)) {
            assertTrue(records.isEmpty());
        } else {
            assertEquals(prize, records.get(0).getName());
        }

        // Dismissing the prize dialog first means the dialog awaited next has to be a new one.
        got.dismiss();
        tapCentre(a.findViewById(R.id.nl_prize)); // no draws left: offered an advert for another one
        assertTrue("no 'no draws' dialog", Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrizeNoNumDialog, 5000));
    }
}
