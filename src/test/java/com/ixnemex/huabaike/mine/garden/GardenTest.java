/*
 * Exercises the garden screens under Robolectric for a fresh user. It covers validation when
 * adding a plant and the error shown when the cover upload fails while the backend is stopped. It
 * also covers a full pass of listing a plant, sending a growth note, seeing the note listed and
 * deleting the plant. Plants are created and queried straight through the Api, so the screens can
 * be checked against backend state. Screens started by clicks are captured as Intents and built by
 * hand, and both hooks log out.
 */
package com.ixnemex.huabaike.mine.garden;

import com.ixnemex.huabaike.AppTestRunner;
import static com.ixnemex.huabaike.mine.MineTestSupport.api;
import static com.ixnemex.huabaike.mine.MineTestSupport.call;
import static com.ixnemex.huabaike.mine.MineTestSupport.click;
import static com.ixnemex.huabaike.mine.MineTestSupport.freshUser;
import static com.ixnemex.huabaike.mine.MineTestSupport.itemShowing;
import static com.ixnemex.huabaike.mine.MineTestSupport.shows;
import static com.ixnemex.huabaike.mine.MineTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixnemex.huabaike.Backend;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.login.user.UserInfo;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.net.Api;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** My garden, its plants and their growth notes. */
@RunWith(AppTestRunner.class)
public class GardenTest {

    @Before
    public void setUp() {
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
    }

    /**
     * Polls for up to 10000 ms for a toast that follows a backend reply.
     */
    private static boolean toast(String s) {
        return Screens.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * The first page of the user's garden as the backend stores it: page 0, at most 20 plants.
     */
    private static GardenListEntity plants(String uid) {
        Api api = api();
        return call(api::getGardenPlant, "uid", uid, "page", 0, "count", 20);
    }

    @Test
    public void addPlantRefusesMissingNameOrCover() throws Exception {
        freshUser();
        AddPlantActivity a = Robolectric.buildActivity(AddPlantActivity.class, new Intent()).setup().get();
        // The name is checked before the cover, so with both missing the name toast comes first.
        click(a.findViewById(R.id.tv_add_plant_next));
        assertEquals("植物名称不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_add_plant_name)).setText("龟背竹");
        click(a.findViewById(R.id.tv_add_plant_next));
        // With a name but no picture, the cover is asked for.
        assertEquals("上传封面图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCoverUploadIsShown() throws Exception {
        freshUser();
        AddPlantActivity a = Robolectric.buildActivity(AddPlantActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.et_add_plant_name)).setText("龟背竹");
        // Tapping the picture area starts the image picker, and that started Intent is the one
        // answered below.
        click(a.findViewById(R.id.rl_add_plant_pic));
        File cover = new File(a.getCacheDir(), "cover.jpg");
        // The file content does not matter here, because the failure comes from stopping the
        // backend.
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = cover.getPath();
        // The picker's result is delivered by hand, with ImagePicker's result code and a list
        // holding the one cover file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
        // Stopping the backend makes the cover upload fail. The finally block restarts it, so
        // later tests still have a backend even if the assertion fails.
        Backend.stop();
        try {
            click(a.findViewById(R.id.tv_add_plant_next));
            // Waits for up to 30000 ms for the failure toast.
            assertTrue(Screens.waitFor(() -> ShadowToast.showedToast("封面上传失败"), 30000));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void plantListNoteSentShowsAndPlantDeleted() throws Exception {
        UserInfo me = freshUser();
        Api api = api();
        // The plant is added through the Api, so the list has a known entry to find.
        call(api::addPlant, "uid", me.getUid(), "name", "龟背竹", "kind", "天南星科", "time", "2026-01-01",
                "imageurl", "http://img.app.example/garden/1.png");

        GardenActivity garden = Robolectric.buildActivity(GardenActivity.class, new Intent()).setup().get();
        assertTrue("plant not listed", Screens.waitFor(() -> shows(garden.findViewById(R.id.rlv_garden_list), "龟背竹"), 10000));
        click(itemShowing(garden.findViewById(R.id.rlv_garden_list), "龟背竹"));
        Intent toPlant = shadowOf(garden).getNextStartedActivity();
        assertEquals(GardenMomentActivity.class.getName(), toPlant.getComponent().getClassName());

        // The new user owns only this one plant, so entry 0 is it. Its gardenid is what the send
        // screen takes as "data".
        String gardenid = plants(me.getUid()).getList().get(0).getGardenid();
        SendGardenMomentActivity send = Robolectric.buildActivity(SendGardenMomentActivity.class,
                new Intent().putExtra("data", gardenid)).setup().get();
        // Labels load asynchronously, and the 浇水 label must exist before it can be clicked.
        assertTrue("no labels", Screens.waitFor(() -> withText(send.findViewById(R.id.tfl_send_moment_lable), "浇水") != null, 10000));
        ((EditText) send.findViewById(R.id.et_send_moment_des)).setText("新长出一片叶子");
        // A note with text but no label is refused.
        click(send.findViewById(R.id.tv_send_moment_more));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        click(withText(send.findViewById(R.id.tfl_send_moment_lable), "浇水"));
        click(send.findViewById(R.id.tv_send_moment_more));
        assertTrue(toast("发布成功"));

        // This screen is built from the Intent captured earlier, but only after the note was sent,
        // so its list loads with the note in it.
        GardenMomentActivity plant = Robolectric.buildActivity(GardenMomentActivity.class, toPlant).setup().get();
        assertTrue("note not listed", Screens.waitFor(() -> shows(plant.findViewById(R.id.rlv_garden_moment_list), "新长出一片叶子"), 10000));

        // The toolbar's right image opens the edit menu. Its delete entry then opens a confirm
        // dialog.
        click(plant.findViewById(R.id.right_image_include));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pop_edit_garden_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_dialog_util_confirm));
        assertTrue(toast("删除成功"));
        // After deletion the backend may return a null list or an empty one, and both count as no
        // plants.
        assertTrue(plants(me.getUid()).getList() == null || plants(me.getUid()).getList().isEmpty());
    }
}
