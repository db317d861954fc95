/*
 * Checks the prize-claim flow on top of real draws. A helper spends free draws on fresh users
 * until the server awards a product. That user then walks the record list, the claim form without
 * and with a shipping address, and the resulting order page. Each hop captures the started intent
 * from the Robolectric shadow and builds the next screen from it, so both the target class and its
 * extras are checked. The second test covers the draw page's links to records and rules.
 */
package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
import com.ixnemex.huabaike.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A won product is claimed from the prize records (address, order, order page); the draw's rules page. */
@RunWith(AppTestRunner.class)
public class PrizeOrderActivityTest {

    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    /** New users draw their free draw until one wins a product (2 of the 8 cells). */
    private static String winnerOfAProduct() throws Exception {
        // Tries up to 60 fresh users, each spending its one free draw through the API directly.
        // The loop ends in an assertion error rather than running on if nobody wins a product.
        for (int i = 0; i < 60; i++) {
            String uid = Points.newUser();
            String in = Points.json("uid", uid, "type", 0);
            PrizeRecordEntity won = Points.api().startLottrey(Global.getHeaders(in), in).blockingFirst().getData();
            // Null data means no record came back. Type "2" is the product kind that the rest of
            // the test can claim.
            if (won != null && "2".equals(won.getType())) return uid;
        }
        throw new AssertionError("nobody won a product");
    }

    @Test
    public void claimsAWonProduct() throws Exception {
        String uid = winnerOfAProduct();
        Screens.login(uid);
        PrizeRecordActivity records = Robolectric.buildActivity(PrizeRecordActivity.class, new Intent()).setup().get();
        RecyclerView list = records.findViewById(R.id.rlv_prize_recard);
        // The new user has exactly one record, the product just won, so the test waits until the
        // list holds one row.
        assertTrue("prize not listed", Screens.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000));
        View row = Points.rows(list).get(0);
        String prize = Points.text(row, R.id.tv_name);
        // An unclaimed product's status line is the prompt to fill in delivery details, which also
        // shows that this row leads to the claim form.
        assertEquals("填写收货信息", Points.text(row, R.id.tv_des));
        Points.click(row);
        Intent claim = shadowOf(records).getNextStartedActivity();
        assertEquals(PrizeOrderActivity.class.getName(), claim.getComponent().getClassName());
        // The same claim intent is built twice, first while the user has no address and again
        // after one is added on the server, so each build loads the address state of its moment.
        PrizeOrderActivity noAddress = Robolectric.buildActivity(PrizeOrderActivity.class, claim).setup().get();
        View bare = noAddress.getWindow().getDecorView();
        // The address block is hidden only once the address lookup has answered, so waiting for
        // GONE also waits for the empty-address case to be settled.
        assertTrue(Screens.waitFor(() -> bare.findViewById(R.id.rl_orders_address).getVisibility() == View.GONE, 10000));
        assertTrue("no-address prompt hidden", bare.findViewById(R.id.tv_orders_address_no).isShown());
        Points.click(bare.findViewById(R.id.tv_orders_commit)); // sent with no address: asked for one, no order
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No activity was started after the refused commit, so no order page was reached.
        assertNull(shadowOf(noAddress).getNextStartedActivity());
        // Adds a default address on the server for the second attempt.
        Points.address(uid, "孙七");

        PrizeOrderActivity order = Robolectric.buildActivity(PrizeOrderActivity.class, claim).setup().get();
        TextView name = order.findViewById(R.id.tv_orders_name);
        assertTrue("default address not shown", Screens.waitFor(() -> "孙七".equals(name.getText().toString()), 10000));
        assertEquals(prize, Points.text(order.getWindow().getDecorView(), R.id.tv_orders_product_name));
        Points.click(order.findViewById(R.id.tv_orders_commit));
        // Committing calls the server, so the order page starts asynchronously. peek leaves the
        // intent queued for the next line to take.
        assertTrue("no order made", Screens.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null, 10000));
        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(PrizeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the new order's id under "data". The detail page shows that
        // id, and the record row reuses it later.
        String newOID = detail.getStringExtra("data");
        assertNotNull(newOID);

        PrizeDetailActivity page = Robolectric.buildActivity(PrizeDetailActivity.class, detail).setup().get();
        View p = page.getWindow().getDecorView();
        // Waits until the page shows this exact id, which proves it loaded the order just made.
        assertTrue("order not shown", Screens.waitFor(() -> newOID.equals(Points.text(p, R.id.tv_prize_detail_num)), 10000));
        assertEquals("配货中", Points.text(p, R.id.tv_prize_detail_state));
        assertEquals("孙七", Points.text(p, R.id.tv_prize_detail_name));
        // The product name sits in a row inside ll_container, so it is looked up there rather than
        // in the whole window.
        assertEquals(prize, Points.text(page.findViewById(R.id.ll_container), R.id.tv_item_product_name));

        // Claimed: the record now opens the order instead of the claim form.
        PrizeRecordActivity again = Robolectric.buildActivity(PrizeRecordActivity.class, new Intent()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rlv_prize_recard);
        assertTrue(Screens.waitFor(() -> list2.getAdapter().getItemCount() == 1, 10000));
        Points.click(Points.rows(list2).get(0));
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(PrizeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newOID, open.getStringExtra("data"));
    }

    @Test
    public void theDrawPageOpensItsRulesAndRecords() throws Exception {
        Screens.login(Points.newUser());
        PrizeDrawActivity draw = Robolectric.buildActivity(PrizeDrawActivity.class, new Intent()).setup().get();
        // These clicks start activities directly with no server call in between, so each intent is
        // taken right after its click.
        Points.click(draw.findViewById(R.id.tv_prize_record));
        assertEquals(PrizeRecordActivity.class.getName(), shadowOf(draw).getNextStartedActivity().getComponent().getClassName());
        Points.click(draw.findViewById(R.id.tv_prize_rule));
        Intent rules = shadowOf(draw).getNextStartedActivity();
        assertEquals(PrizeRuleActivity.class.getName(), rules.getComponent().getClassName());
        PrizeRuleActivity page = Robolectric.buildActivity(PrizeRuleActivity.class, rules).setup().get();
        TextView con = page.findViewById(R.id.tv_con);
        // The failure message includes the text actually shown, so a failed wait reveals what was
        // rendered.
        assertTrue("rules not shown: '" + con.getText() + "'",
                Screens.waitFor(() -> con.getText().toString().startsWith("每天第一次抽奖免费"), 10000)); // text, no tags
    }
}
