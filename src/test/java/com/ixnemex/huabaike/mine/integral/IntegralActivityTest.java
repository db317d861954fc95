/*
 * Opens the points home for a user who has 60 points from three invites. It checks the balance,
 * the shop rows and where each link leads. The shop list is read through Points.rows, which lays
 * it out before reading its holders. Each started screen is read from getNextStartedActivity right
 * after its click.
 */
package com.ixnemex.huabaike.mine.integral;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.shopping.IntegralIntroActivity;
import com.ixnemex.huabaike.mine.shopping.ProductDetailActivity;
import com.ixnemex.huabaike.mine.shopping.RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The points home shows the user's points and the shop's products, and leads to a product and the other pages. */
@RunWith(AppTestRunner.class)
public class IntegralActivityTest {

    /**
     * Logs out before and after each test, so the user logged in by newUserWithInvites does not
     * carry over.
     */
    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    @Test
    public void showsPointsAndProductsAndOpensAProduct() throws Exception {
        Points.newUserWithInvites(3); // 3 x 20 points
        IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_my_integral_shop);
        TextView total = a.findViewById(R.id.tv_my_integral_total);
        // Waits until at least three products and the total have both loaded, since either may
        // arrive first.
        assertTrue("no products shown", Screens.waitFor(() -> list.getAdapter().getItemCount() >= 3 && total.length() > 0, 10000));
        assertEquals("60", total.getText().toString());
        assertEquals("可用积分：60分", Points.text(a.getWindow().getDecorView(), R.id.tv_my_integral_user_integral));

        List<View> rows = Points.rows(list);
        assertEquals("园艺剪刀", Points.text(rows.get(0), R.id.tv_item_shop_name));
        assertEquals("积分不足", Points.text(rows.get(0), R.id.tv_item_shop_buy)); // 100 > 60
        assertEquals("缓释肥一袋", Points.text(rows.get(1), R.id.tv_item_shop_name));
        assertEquals("立即兑换", Points.text(rows.get(1), R.id.tv_item_shop_buy)); // 60 <= 60
        // The third product is shown as sold out.
        assertEquals("已售罄", Points.text(rows.get(2), R.id.tv_item_shop_buy));
        Points.click(rows.get(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product id is passed as the "data" extra; the second row's product has id "2".
        assertEquals("2", next.getStringExtra("data"));

        int[] ids = {R.id.tv_my_integral_record, R.id.tv_my_integral_intro, R.id.tv_my_integral_detail, R.id.tv_my_integral_sign};
        Class<?>[] screens = {RecordActivity.class, IntegralIntroActivity.class, IntegralDetailsActivity.class, IntegralTaskActivity.class};
        // ids and screens are parallel arrays, so each click must start the screen at the same
        // index.
        for (int i = 0; i < ids.length; i++) {
        Points.click(a.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
