/*
 * Covers the video path from feed to player. The first test posts a video moment through the Api
 * as user "3" and clicks the row's video thumbnail in the feed tab. It then builds
 * VideoPlayActivity from the started intent, where the download button opens a DownLoadPopupWindow
 * whose title tracks progress until a completion toast. The second test builds the player directly
 * through player() to check the hide-download flag, the permission request when storage is not
 * granted, and that tapping the cover closes it.
 */
package com.ixnemex.huabaike.flower;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.flower.Flowers.api;
import static com.ixnemex.huabaike.flower.Flowers.json;
import static com.ixnemex.huabaike.flower.Flowers.openFlowerTab;
import static com.ixnemex.huabaike.flower.Flowers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A feed video opens the full-screen player, whose download button saves the video. */
@RunWith(AppTestRunner.class)
public class VideoPlayTest {

    @Before
    public void setUp() {
        // Logging out here and in tearDown makes each test start as a guest, whatever the previous
        // one did.
        Screens.logout();
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "user_privacy", true);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its guard is static)
        Screens.logout();
    }

    /**
     * Mirrors the intent the feed sends: data is the video URL, data2 a thumbnail URL, and data3 a
     * flag that hides the download button when true.
     */
    static Intent player(String video, boolean hideDownload) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("data", video).putExtra("data2", "http://img.app.example/thumb/v.png").putExtra("data3", hideDownload);
    }

    @Test
    public void feedVideoOpensThePlayerWhichDownloadsIt() {
        // The nanoTime suffix makes the message unique, so row() matches this run's moment and not
        // one left on the server by an earlier run.
        String message = "吊兰开花的视频 " + System.nanoTime();
        String j = json("uid", "3", "message", message, "imgs", new ArrayList<>(), "videourl", "video/diaolan.mp4");
        assertEquals(1, api().upContent(Global.getHeaders(j), j).blockingFirst().getStatus());
        // The tab is opened only after the post, so its fetch can include the new moment; row()
        // still polls up to 10 s for it to render.
        MainActivity main = openFlowerTab();
        JCVideoPlayerStandard video = row(main, message).findViewById(R.id.sjp_flower_video_only);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The click goes to the thumbnail, and the intent is read from the main activity's shadow
        // because the feed fragment starts activities through it.
        video.thumbImageView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://img.app.example/video/diaolan.mp4", open.getStringExtra("data"));

        // Storage is granted before building the player, so the tv_load click downloads at once;
        // the second test shows the ungranted case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        play.findViewById(R.id.tv_load).performClick();
        // getLatestPopupWindow returns the most recent popup app-wide, so the next assertion also
        // checks its type.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof DownLoadPopupWindow && pop.isShowing());
        TextView title = pop.getContentView().findViewById(R.id.tv_title);
        // Polls until the completion toast appears or 10 s pass; only then must the title read
        // 100% and the popup be dismissed.
        assertTrue("the download never finished", Screens.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("下载进度(100%)", title.getText().toString());
        assertTrue(!pop.isShowing());
    }

    @Test
    public void downloadIsHiddenWhenAskedAndNeedsTheStoragePermission() {
        // With data3 true, the download button must already be GONE right after setup.
        VideoPlayActivity hidden = Robolectric.buildActivity(VideoPlayActivity.class, player("http://img.app.example/video/a.mp4", true)).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.tv_load).getVisibility());

        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, player("http://img.app.example/video/a.mp4", false)).setup().get();
        play.findViewById(R.id.tv_load).performClick();
        // Without WRITE_EXTERNAL_STORAGE, the click requests the permission instead of showing a
        // popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(play).getLastRequestedPermission().requestedPermissions[0]);

        // Tapping the cover view finishes the player.
        play.findViewById(R.id.iv_video_play_cover).performClick();
        assertTrue(play.isFinishing());
    }
}
