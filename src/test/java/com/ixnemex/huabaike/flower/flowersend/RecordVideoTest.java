package com.ixnemex.huabaike.flower.flowersend;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Recording a short video from the send screen (小视频), reviewing it and taking it into the post. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone tall enough for the send screen's picture grid to get room
public class RecordVideoTest {

    @Before
    public void setUp() {
        Screens.logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its guard is static)
        Screens.logout();
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** Opens the recorder the way the send screen's add tile does (its chooser's first item, 小视频). */
    static RecordVideoActivity openRecorder(FlowerSendActivity send) {
        RecyclerView grid = send.findViewById(R.id.rlv_flower_send);
        Screens.waitFor(() -> grid.getChildCount() == 1, 10000);
        grid.getChildAt(0).findViewById(R.id.iv_item_flower_send_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent record = shadowOf(send).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        // Robolectric makes no surface for the camera preview; hand it over as the system would.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) recorder.findViewById(R.id.sfv_record_video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        return recorder;
    }

    /** The next screen the activity opened, passing over permission prompts. */
    static Intent nextScreen(Activity a) {
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void aLongPressRecordsAVideoThatComesBackForThePost() {
        Screens.login("2");
        RecordVideoActivity recorder = openRecorder(Robolectric.buildActivity(FlowerSendActivity.class).setup().get());
        TextView seconds = recorder.findViewById(R.id.tv_record_video_time);
        // The record button's own timing can't run here (its progress animation jumps to the end on Robolectric's
        // clock while the recorder counts real seconds), so this passes on the two calls the button makes.
        recorder.onLongClick();
        assertTrue("the recorder never counted two seconds", Screens.waitFor(() -> seconds.getText().toString().startsWith("3"), 6000));
        recorder.onRecordFinishedListener();
        Intent[] next = new Intent[1];
        assertTrue("the recording was never shown for review", Screens.waitFor(() -> (next[0] = nextScreen(recorder)) != null, 5000));
        Intent review = next[0];
        assertEquals(VideoDemoActivity.class.getName(), review.getComponent().getClassName());
        String video = review.getStringExtra("data");
        assertTrue(video, video != null && video.endsWith(".mp4") && new File(video).exists());

        VideoDemoActivity demo = Robolectric.buildActivity(VideoDemoActivity.class, review).setup().get();
        demo.findViewById(R.id.iv_video_demo_ok).performClick();
        assertTrue(demo.isFinishing());
        shadowOf(recorder).receiveResult(review, shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(video, shadowOf(recorder).getResultIntent().getStringExtra("data"));
        // (The send screen then registers the file with MediaStore's _data column, which Robolectric's MediaStore
        // refuses as for apps targeting API 30+; this app targets 28, so that step is not followed here.)
    }

    @Test
    public void aTapOrAShortPressRecordsNothing() {
        Screens.login("2");
        RecordVideoActivity recorder = openRecorder(Robolectric.buildActivity(FlowerSendActivity.class).setup().get());
        View button = recorder.findViewById(R.id.cbv_record_video);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        Screens.waitFor(() -> "录制时间太短".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        recorder.onLongClick(); // what the button calls on a long press, then on its release
        recorder.onRecordFinishedListener();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(recorder));
    }
}
