/*
 * Runs the shipping-address flow end to end against the backend with a freshly made user. The
 * address list starts empty and opens the add form with a result request. The form is then driven
 * through its checks in the order it applies them, and a province, city and district are picked
 * from the area popup. After saving, the form's result is handed back to the list, which must then
 * show one row that opens the address for editing. Every step that depends on the server waits
 * through Screens.waitFor instead of assuming the reply has arrived.
 */
package com.ixnemex.huabaike.mine.shopping;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.Screens;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;
import com.ixnemex.huabaike.mine.integral.Points;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a shipping address (area picked province, city, district) and seeing it listed; the form's checks. */
@RunWith(AppTestRunner.class)
public class AddressActivityTest {

    /**
     * Runs both before and after each test, so every test starts logged out and leaves no session
     * behind for the next one.
     */
    @Before
    @After
    public void loggedOut() {
        Screens.logout();
    }

    /** Taps the first row of the area popup once its list shows the wanted name there. */
    private static void pickArea(RecyclerView areas, String name) {
        // The popup reuses one RecyclerView for every level, so after each tap the old rows stay
        // until the next level loads; waiting for the wanted name in the first row avoids tapping
        // a stale entry. Only row 0 is ever tapped, so the name must come first in its level's
        // list.
        assertTrue("area list has no " + name, Screens.waitFor(() -> areas.getAdapter().getItemCount() > 0
                && name.equals(((TextView) Points.rows(areas).get(0).findViewById(R.id.tv_item_pop_area)).getText().toString()), 10000));
        Points.click(Points.rows(areas).get(0));
    }

    @Test
    public void addsAnAddressAndListsIt() throws Exception {
        Screens.login(Points.newUser());
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, new Intent()).setup().get();
        // A brand-new user has no addresses, so the empty-state view must appear once the list
        // request returns.
        assertTrue("empty list not shown", Screens.waitFor(() -> list.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE, 10000));

        Points.click(list.findViewById(R.id.tv_address_add_new));
        // Robolectric records a started-for-result intent in two queues. This pop takes the
        // request, and the next line drains the plain copy so that the getNextStartedActivity call
        // for the edit screen later returns the edit intent, not this one.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The form is built from the very intent the list asked for, just as the system would
        // start it.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, asked.intent).setup().get();
        View save = form.findViewById(R.id.tv_address_new_save);

        // The checks fire in a fixed order: the receiver name first, then the phone format, where
        // five digits fail, then the detailed address. Each is met in turn so that every toast can
        // be tied to one rule.
        Points.click(save);
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_address_new_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_address_new_tel)).setText("12345");
        Points.click(save);
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_address_new_tel)).setText("13912345678");

        // Opening the area field shows a PopupWindow. Its RecyclerView is looked up once and
        // reused for all three picks.
        Points.click(form.findViewById(R.id.tv_address_new_area));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView areas = pop.getContentView().findViewById(R.id.rlv_pop_area);
        pickArea(areas, "浙江");
        pickArea(areas, "杭州");
        pickArea(areas, "西湖区");
        // The area field joins the three picked names with no separator, giving 浙江 + 杭州 + 西湖区 =
        // 浙江杭州西湖区.
        assertEquals("浙江杭州西湖区", Points.text(form.getWindow().getDecorView(), R.id.tv_address_new_area));
        Points.click(save);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_address_new_address)).setText("文三路8号");
        Points.click(save);
        // The save goes through the server, so the test waits for the form to finish and then
        // checks that it reported RESULT_OK.
        assertTrue("not saved", Screens.waitFor(form::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Delivering RESULT_OK for the original request is what makes the list load again and pick
        // up the new row.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.rlv_address);
        assertTrue("new address not listed", Screens.waitFor(() -> rows.getAdapter().getItemCount() == 1, 10000));
        View row = Points.rows(rows).get(0);
        assertEquals("王五", Points.text(row, R.id.tv_address_name));
        assertEquals("13912345678", Points.text(row, R.id.tv_address_tel));
        // Only the start and the end of the address text are checked, the area names and then the
        // street, so whatever the list places between them does not matter.
        assertTrue(Points.text(row, R.id.tv_address_address).startsWith("浙江杭州西湖区"));
        assertTrue(Points.text(row, R.id.tv_address_address).endsWith("文三路8号"));

        Points.click(row); // not picking for an order: the row opens the address for editing
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the whole list entity under the "data" extra, and its name must
        // match the one typed into the form.
        assertEquals("王五", ((AddressListEntity) edit.getSerializableExtra("data")).getHname());
    }
}
