/*
 * Drives publishing from the feed through to the server. openSend taps the feed's send button and
 * builds FlowerSendActivity from the started intent. Either a picked picture or a hand-built
 * UpLoadService intent then leads the service to put files to OSS and post the moment, which the
 * test sees by polling the Api with find(). The feed tab's pv_up_progress view must also end at
 * 100% and hidden. Further tests cover the # and @ triggers in the text box, the topic result
 * round trip, and refusal of empty, picture-less or guest posts. Each test starts logged out and
 * logs in as "2" itself when needed.
 */
package com.ixnemex.huabaike.flower.flowersend;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.flower.Flowers.feed;
import static com.ixnemex.huabaike.flower.Flowers.find;
import static com.ixnemex.huabaike.flower.Flowers.openFlowerTab;
import static com.ixnemex.huabaike.flower.Flowers.texts;
import static org.junit.Assert.assertArrayEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.util.SPHelper;
import com.ixnemex.huabaike.MainActivity;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.topic.TopicSearchActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Publishing a flower post from the feed's send button, and the background UpLoadService that puts the
 * picture to OSS, posts the moment and reports progress to the feed.
 */
@RunWith(AppTestRunner.class)
public class FlowerSendTest {

    @Before
    public void setUp() {
        // Starting as a guest is what makes the login dialog appear in the refusal test.
        Screens.logout();
        SPHelper.saveBoolean(RuntimeEnvironment.getApplication(), "user_privacy", true);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its guard is static)
        Screens.logout();
    }

    /** A small real PNG file, as the picker hands over a photo's path. */
    static File picture() throws Exception {
        // A 64 by 48 single-colour image; only the fact that it is a decodable PNG on disk
        // matters. ImageIO is usable because Robolectric runs on the JVM.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) img.setRGB(x, y, 0xC83C78);
        }
        // The fixed name means every call overwrites the same cache file and returns its path.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rose.png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Opens the send screen from the feed as a user taps its send button. */
    static FlowerSendActivity openSend(MainActivity main) {
        main.findViewById(R.id.iv_flower_send).performClick();
        // getNextStartedActivity consumes the queued intent, so later checks on main see only
        // intents started after this one.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FlowerSendActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent keeps any extras the feed put on it.
        return Robolectric.buildActivity(FlowerSendActivity.class, next).setup().get();
    }

    @Test
    public void pictureMomentIsUploadedPublishedAndItsProgressShownInTheFeed() throws Exception {
        String message = "新买的玫瑰 " + System.nanoTime();
        // When logged in, the send button opens the composer rather than the login dialog that
        // guests get.
        Screens.login("2");
        MainActivity main = openFlowerTab();
        FlowerSendActivity send = openSend(main);

        send.findViewById(R.id.iv_flower_send_imgs).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // Mirrors what ImagePicker hands back: a list of ImageItem under extra_result_items with
        // RESULT_CODE_ITEMS, where only path is filled in.
        ImageItem item = new ImageItem();
        item.path = picture().getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(send).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        RecyclerView grid = send.findViewById(R.id.rlv_flower_send);
        // The grid holds one item more than there are pictures. With one picture it counts 2,
        // while RecordVideoTest waits for a single child before any pick.
        assertTrue("the picked picture never joined the grid", Screens.waitFor(() -> grid.getAdapter().getItemCount() == 2, 10000));
        ((EditText) send.findViewById(R.id.tet_flower_send_con)).setText(message);
        send.findViewById(R.id.tv_flower_send).performClick();
        // Sending finishes the composer with RESULT_OK at once; the upload itself is left to
        // UpLoadService, started on the application.
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds UpLoadService
        // from the captured intent and calls its start command with flags 0 and startId 1.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        FlowerListEntity[] posted = new FlowerListEntity[1];
        // The assignment inside the lambda keeps the found entity for the next assertion, and the
        // 15 s limit leaves room for the OSS put followed by the post.
        assertTrue("the moment never reached the server", Screens.waitFor(() -> (posted[0] = find("2", message)) != null, 15000));
        // The service posts the moment only after OSS took every picture. (The backend stand-in drops the picture
        // objects the app sends under "imgs", so the listed moment carries no picture to compare.)
        assertEquals("2", posted[0].getAuthorid());

        View progress = feed(main).findViewById(R.id.pv_up_progress); // the community tab has one too
        TextView percent = progress.findViewById(R.id.tv_progress);
        // Both must hold: the text reached 100% and the view is GONE, meaning the feed saw the
        // final progress and then the end.
        assertTrue("the feed never heard of the upload's end", Screens.waitFor(
                () -> "100%".equals(percent.getText().toString()) && progress.getVisibility() == View.GONE, 10000));
    }

    @Test
    public void videoMomentPutsTheVideoAndItsCoverToOssAndListsAsAVideo() throws Exception {
        String message = "龟背竹展叶 " + System.nanoTime();
        Screens.login("2");
        // The fixed seed 7 makes the 5000 bytes repeatable, and the file read back from OSS must
        // equal them byte for byte.
        byte[] clip = new byte[5000];
        new Random(7).nextBytes(clip);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), clip);
        // As the send screen's passOn(1) starts it for a recorded video and its cover.
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class)
                .putExtra("type", "1").putExtra("video_path", video.getPath())
                .putStringArrayListExtra("imgs", new ArrayList<>(List.of(picture().getPath())))
                .putExtra("message", message).putExtra("topic", 1).putExtra("modeType", 1);
        // type "1" together with video_path makes a video post, and imgs carries its cover
        // picture.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);

        FlowerListEntity[] posted = new FlowerListEntity[1];
        assertTrue("the video moment never reached the server", Screens.waitFor(() -> (posted[0] = find("2", message)) != null, 15000));
        // Attachment "1" is how a listed moment is marked as a video.
        assertEquals("1", posted[0].getAttachment());
        String url = posted[0].getVideourl();
        // The name must come from getOSSShiPinPath: the ffgvideo folder, a six-digit month, a
        // two-digit day, then ten digits, an underscore and six digits.
        assertTrue(url, url.matches("http://img\\.app\\.example/data/attachment/ffgvideo/\\d{6}/\\d{2}/\\d{10}_\\d{6}\\.mp4"));
        // Fetching the URL checks that the service put the actual video bytes, not just a name.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals("OSS does not hold the recorded video", clip, in.readAllBytes());
        }
    }

    @Test
    public void typingHashPicksATopicOnlyOnceAndAtOpensTheFriendList() {
        Screens.login("2");
        FlowerSendActivity send = Robolectric.buildActivity(FlowerSendActivity.class).setup().get();
        EditText content = send.findViewById(R.id.tet_flower_send_con);
        // Inserting at the cursor acts like typing. The "#" starts TopicSearchActivity and is
        // itself removed, leaving the box empty.
        content.getText().insert(content.getSelectionStart(), "#");
        Intent search = shadowOf(send).getNextStartedActivity();
        assertEquals(TopicSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("", content.getText().toString());

        TopicSearchActivity topics = Robolectric.buildActivity(TopicSearchActivity.class, search).setup().get();
        ListView list = topics.findViewById(R.id.lv_topic_list);
        View[] row = new View[1];
        assertTrue("the topic list never showed", Screens.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // texts() gathers every TextView string in the row, so the match is on an exact
                // shown string.
                if (texts(list.getChildAt(i), new ArrayList<>()).contains("#多肉日记#")) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, 10000));
        int position = list.getPositionForView(row[0]);
        // Position and id are taken from the list, so the item listener gets the same arguments a
        // real tap would give it.
        list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
        assertTrue(topics.isFinishing());
        Intent picked = shadowOf(topics).getResultIntent();
        // The result's data extra carries the picked topic's id, "2".
        assertEquals("2", picked.getStringExtra("data"));
        shadowOf(send).receiveResult(search, shadowOf(topics).getResultCode(), picked);
        // The same result is delivered twice, yet the box must show the topic once and
        // getFormatTopic() list "2" once, so a repeated pick adds nothing.
        shadowOf(send).receiveResult(search, shadowOf(topics).getResultCode(), picked);
        assertEquals("#多肉日记#", content.getText().toString());
        assertEquals(List.of("2"), send.getFormatTopic());

        // Unlike "#", an "@" opens AtListActivity and leaves the text as it was.
        content.getText().insert(content.getSelectionStart(), "@");
        assertEquals(AtListActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertEquals("#多肉日记#", content.getText().toString());
    }

    @Test
    public void sendRefusesEmptyOrPictureLessPostsAndAsksGuestsToLogIn() {
        MainActivity guest = openFlowerTab();
        // As a guest, the send button only shows the login dialog and starts no activity.
        guest.findViewById(R.id.iv_flower_send).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertTrue(texts(login.getWindow().getDecorView(), new ArrayList<>()).contains("您还未登录，是否去登录？"));
        assertTrue(shadowOf(guest).getNextStartedActivity() == null);

        Screens.login("2");
        // A fresh tab is opened after login, so its send button sees the logged-in state.
        FlowerSendActivity send = openSend(openFlowerTab());
        // With no text, the first toast appears; with text but no picture, a second toast appears.
        // Neither case finishes the screen.
        send.findViewById(R.id.tv_flower_send).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.tet_flower_send_con)).setText("只有文字");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        send.findViewById(R.id.tv_flower_send).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // No queued service shows that the refusals stopped before any upload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
    }
}
