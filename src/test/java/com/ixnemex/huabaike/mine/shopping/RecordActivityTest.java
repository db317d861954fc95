/*
 * Walks one exchange order from the records list to its detail and tracking screens. It first
 * checks the empty state for a user with no orders. It then places an order straight through
 * Points.shop().commitOrders with the fields the detail screen would send, and opens the records
 * list again. The order id returned by the server is followed as the "data" extra into
 * OrderDetailActivity and TranInfoActivity, and each screen must show this order's receiver,
 * address and initial state.
 */
package com.ixnemex.huabaike.mine.shopping;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.integral.Points;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The exchange records list the user's order; the order page shows it; its tracking page shows its state. */
@RunWith(AppTestRunner.class)
public class RecordActivityTest {

    /**
     * Logging out before and after the test keeps other sessions out of this one and leaves none
     * behind.
     */
    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    @Test
    public void recordsLeadToTheOrderAndItsTracking() throws Exception {
        String uid = Points.newUserWithInvites(3);
        // Opened before any order exists, so the empty-content note must show.
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class, new Intent()).setup().get();
        assertTrue("no empty note", Screens.waitFor(() -> empty.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE, 10000));
        assertEquals("暂无兑换记录", Points.text(empty.getWindow().getDecorView(), R.id.tv_no_content_des));

        // An exchange, as ProductDetailActivity sends it.
        String in = Points.json("uid", uid, "proid", "2", "ShouhuaName", "赵六", "ShouhuaPhone", "13912345678",
                "shengid", 1, "shiid", 11, "quid", 112, "ShouhuaAddress", "江南大道1号");
        // The order is placed on the server, not through the UI, so only the screens under test
        // are driven. The id it returns is used to match the screens that follow.
        String newOID = Points.shop().commitOrders(Global.getShopHeaders(in), in).blockingFirst().getNewOID();

        // A second RecordActivity is built because the first one has already loaded its empty
        // list.
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, new Intent()).setup().get();
        RecyclerView list = records.findViewById(R.id.rlv_record);
        assertTrue("order not listed", Screens.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000));
        View row = Points.rows(list).get(0);
        assertEquals("缓释肥一袋", Points.text(row, R.id.tv_item_product_name));
        // A new order starts in the 配货中 state, and the row, the order page and the tracking page
        // all show it.
        assertEquals("配货中", Points.text(row, R.id.tv_item_product_state));
        Points.click(row);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newOID, open.getStringExtra("data"));

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        View o = order.getWindow().getDecorView();
        // The page is ready once the order number field holds this order's id, and only then are
        // the other fields read.
        assertTrue("order not shown", Screens.waitFor(() -> newOID.equals(Points.text(o, R.id.tv_orders_detail_orders_num)), 10000));
        assertEquals("配货中", Points.text(o, R.id.tv_orders_detail_state));
        assertEquals("赵六", Points.text(o, R.id.tv_orders_detail_name));
        assertEquals("13912345678", Points.text(o, R.id.tv_orders_detail_phone));
        // The area ids sent with the order come back as area names ahead of the street sent as
        // ShouhuaAddress, after the 地址： label.
        assertEquals("地址：浙江杭州滨江区江南大道1号", Points.text(o, R.id.tv_orders_detail_address));
        ViewGroup items = order.findViewById(R.id.ll_container);
        assertEquals("缓释肥一袋", Points.text(items, R.id.tv_item_product_name));
        assertEquals(View.GONE, order.findViewById(R.id.tv_orders_detail_cancle).getVisibility()); // not shipped yet

        // The tracking page, opened with the order number as the order page's button does.
        TranInfoActivity tran = Robolectric.buildActivity(TranInfoActivity.class, new Intent().putExtra("data", newOID)).setup().get();
        // A fresh order has exactly one tracking step, the submission.
        RecyclerView steps = tran.findViewById(R.id.rlv_orders_tran);
        assertTrue("no tracking shown", Screens.waitFor(() -> steps.getAdapter().getItemCount() == 1, 10000));
        assertEquals("配货中", Points.text(tran.getWindow().getDecorView(), R.id.tv_item_orders_tran_state));
        assertEquals("订单已提交，等待配货", Points.text(Points.rows(steps).get(0), R.id.tv_item_tran_state));
    }
}
