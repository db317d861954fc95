/*
 * Covers the points exchange on the product detail screen. A user with enough points and a saved
 * address opens a product, is sent to AddressActivity in pick mode for request 24, and gets the
 * chosen address back. The user then confirms the order and lands on ConvertFinishActivity with
 * the new order id. The server side is checked directly: the points balance and the exchange
 * records read through Points.shop(). A second test checks that a sold-out product and one dearer
 * than the user's points are both refused before any screen opens.
 */
package com.ixnemex.huabaike.mine.shopping;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.entity.RecordEntity;
import com.ixnemex.huabaike.mine.integral.Points;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Exchanging a product: the detail page asks for an address (AddressActivity, request 24), then confirms and
 * orders; the points move on the backend and the order shows in the exchange records. No payment is involved.
 */
@RunWith(AppTestRunner.class)
public class ProductDetailActivityTest {

    /**
     * Logging out before and after each test keeps a session from one test out of the next.
     */
    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    /**
     * Opens the detail screen for a product id passed as the "data" extra. It waits until the name
     * is filled and the buy button text differs from 兑换, which this test treats as the screen
     * still loading, so the caller sees the loaded state.
     */
    private static ProductDetailActivity open(String proid) {
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("data", proid)).setup().get();
        TextView name = a.findViewById(R.id.tv_product_detail_name);
        assertTrue("product not shown", Screens.waitFor(() -> name.length() > 0
                && !"兑换".equals(Points.text(a.getWindow().getDecorView(), R.id.tv_product_detail_buy)), 10000));
        return a;
    }

    private static void confirm() {
        // The exchange flow asks through a shared utility dialog, and tapping its confirm view is
        // what lets the flow go on.
        Dialog d = ShadowDialog.getLatestDialog();
        Points.click(d.findViewById(R.id.tv_dialog_util_confirm));
    }

    @Test
    public void exchangesAProductForPoints() throws Exception {
        String uid = Points.newUserWithInvites(3); // 60 points, the fertiliser's price
        // The address is stored on the server only. The detail screen does not pick it up by
        // itself, so the first tap on buy still reports that no address is set.
        Points.address(uid, "张三");
        ProductDetailActivity a = open("2");
        assertEquals("缓释肥一袋", Points.text(a.getWindow().getDecorView(), R.id.tv_product_detail_name));
        assertEquals("60", Points.text(a.getWindow().getDecorView(), R.id.tv_product_detail_price));
        assertEquals("立即兑换", Points.text(a.getWindow().getDecorView(), R.id.tv_product_detail_buy));

        Points.click(a.findViewById(R.id.tv_product_detail_buy)); // no address yet
        assertEquals("请填写收货地址", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_util_msg)).getText().toString());
        confirm();
        // Both queues hold the same start: the for-result queue gives request code 24, and the
        // plain queue gives the intent to check and to rebuild AddressActivity from.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(24, asked.requestCode);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        // The "getAddress" extra puts AddressActivity into pick mode. Tapping a row then returns
        // it and finishes, unlike the default mode where a row opens the address for editing.
        assertEquals("getAddress", pick.getStringExtra("data"));

        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        RecyclerView list = addresses.findViewById(R.id.rlv_address);
        assertTrue("no address listed", Screens.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000));
        Points.click(Points.rows(list).get(0));
        // Picking finishes the address screen at once, with no server round trip.
        assertTrue(addresses.isFinishing());
        // The address screen's result intent is passed back unchanged, so the detail screen reads
        // the picked address from it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("张三", Points.text(a.getWindow().getDecorView(), R.id.tv_product_address_name));
        String where = Points.text(a.getWindow().getDecorView(), R.id.tv_product_address);
        assertTrue(where, where.startsWith("浙江杭州西湖区") && where.endsWith("文三路1号"));

        Points.click(a.findViewById(R.id.tv_product_detail_buy));
        confirm();
        // The order is placed through the server, so the test waits until the finish screen has
        // been started.
        assertTrue("no order made", Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(ConvertFinishActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        String newOID = done.getStringExtra("data");

        // The user started with 60 points and the product costs 60, so 60 − 60 leaves a balance of
        // "0".
        assertEquals("0", Points.actionjifen(uid));
        String in = Points.json("uid", uid, "nowpage", 0);
        List<RecordEntity> records = Points.shop().getRecord(Global.getShopHeaders(in), in).blockingFirst();
        // This user has made only this one order, so the first record must be the order the finish
        // screen was given.
        assertEquals(newOID, records.get(0).getNewOID());
        assertEquals("缓释肥一袋", records.get(0).getProname());

        ConvertFinishActivity finish = Robolectric.buildActivity(ConvertFinishActivity.class, done).setup().get();
        assertEquals("恭喜您，兑换成功！", Points.text(finish.getWindow().getDecorView(), R.id.tv_type));
        Points.click(finish.findViewById(R.id.tv_convert_ok_look));
        Intent order = shadowOf(finish).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The finish screen's look button forwards the same order id to the order detail screen.
        assertEquals(newOID, order.getStringExtra("data"));
    }

    @Test
    public void refusesWhatIsSoldOutOrTooDear() throws Exception {
        // A plain new user, with no invite points, so product "1" costs more than the user can
        // pay.
        String uid = Points.newUser();
        Screens.login(uid);
        Points.address(uid, "李四");
        // Product "3" has no stock left. Both the buy button and the stock label show it as soon
        // as the screen loads.
        ProductDetailActivity soldOut = open("3");
        assertEquals("已兑完", Points.text(soldOut.getWindow().getDecorView(), R.id.tv_product_detail_buy));
        assertEquals("售罄", Points.text(soldOut.getWindow().getDecorView(), R.id.tv_product_detail_num));
        Points.click(soldOut.findViewById(R.id.tv_product_detail_buy));
        assertEquals("已兑完", ShadowToast.getTextOfLatestToast());
        // A refused exchange only shows a toast; no address picker or order screen is started.
        assertNull(shadowOf(soldOut).getNextStartedActivity());

        ProductDetailActivity dear = open("1");
        assertEquals("积分不足", Points.text(dear.getWindow().getDecorView(), R.id.tv_product_detail_buy));
        Points.click(dear.findViewById(R.id.tv_product_detail_buy));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dear).getNextStartedActivity());
        String in = Points.json("uid", uid, "nowpage", 0);
        // With both exchanges refused, the server must hold no exchange record for this user.
        assertTrue(Points.shop().getRecord(Global.getShopHeaders(in), in).blockingFirst().isEmpty());
    }
}
