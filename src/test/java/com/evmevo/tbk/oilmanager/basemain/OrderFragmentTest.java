/*
 * Drives the main screen's order tab under Robolectric against the Host test server. It checks
 * what a logged-out user sees, which orders each phone login lists, and where row taps and the
 * entry buttons lead. openOrdersTab builds MainActivity and opens the tab. ids and startedClass
 * read the list rows and the next started activity, and role chains these helpers for one login.
 * Each wait on a server-loaded list is a condition passed to Host.waitFor before the assertions.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.order.CreateOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.BuyerHandlerOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.ChargeHandlerOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.CustomerCheckOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.LogisticsHandlerOrderActivity;
import com.evmevo.tbk.oilmanager.user.LoginActivity;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Builds a fresh MainActivity on every call, so main and list always point at the newest
     * screen; role calls this after each login so the tab is rebuilt under that user.
     */
    private void openOrdersTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_order).performClick();
        list = main.findViewById(R.id.lv_order_list);
    }

    /** The order ids the rows show. */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // Rows come from getView(i, null, list), so the ids are read from freshly built row views,
        // not from what is on screen. The adapter is re-read on each pass, and with no adapter yet
        // the loop never runs and the list is empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ids.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_order_id)).getText().toString());
        }
        return ids;
    }

    private String startedClass() {
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only later starts; null means nothing was started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Logged out, log in from the tab, the supervisor's default list and the 全部订单 toggle. */
    @Test
    public void loggedOutThenSupervisorListAndAllToggle() throws Exception {
        openOrdersTab();
        View background = main.findViewById(R.id.ll_default_bg);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // While logged out, the entry button starts LoginActivity for a result; the captured
        // intent is replayed later through receiveResult.
        main.findViewById(R.id.goToOrder).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Host.login comes before the login result is delivered, and the list is expected only
        // after both.
        Host.login("13800000001");
        shadowOf(main).receiveResult(login, Contacts.LOGIN_RESULT_CODE, new Intent());
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The supervisor's default list holds orders 3 and 2 in descending id order; a tap on 全部订单
        // adds order 1 and a second tap removes it.
        assertEquals(Arrays.asList("3", "2"), ids());

        TextView all = main.findViewById(R.id.tv_all_order);
        all.performClick();
        // The wait uses the row count rather than adapter presence, because the adapter already
        // exists from the first load.
        Host.waitFor(() -> ids().size() == 3);
        assertEquals(Arrays.asList("3", "2", "1"), ids());
        all.performClick();
        Host.waitFor(() -> ids().size() == 2);
        assertEquals(Arrays.asList("3", "2"), ids());
    }

    /** The role filters, the row tap's handling screen and the order-entry buttons of each role. */
    @Test
    public void eachRoleSeesItsOrdersOpensItsScreenAndEntryButtons() throws Exception {
        // Adds an order with id 4 and uid 5 to the store, so the role filters have one order
        // outside the supervisor's default list.
        JSONObject other = new JSONObject();
        other.put("id", 4);
        other.put("subid", 6);
        other.put("uid", 5);
        other.put("customerphone", "13700000022");
        other.put("reserve1", "1");
        Host.server().store().orders.add(other);

        // For the supervisor the entry button shows no toast (expected null) and starts
        // CreateOrderActivity; the title then opens the same screen.
        role("13800000001", ChargeHandlerOrderActivity.class, null, "3", "2");
        assertEquals(CreateOrderActivity.class.getName(), startedClass());
        main.findViewById(R.id.tv_order_title).performClick();
        assertEquals(CreateOrderActivity.class.getName(), startedClass());

        // Expected rows per login: 13800000005 sees only order 4, 13800000003 sees 4 and 2, and
        // 13800000004 sees 3 and 2. Each of these entry buttons toasts instead of opening a
        // screen.
        role("13800000005", LogisticsHandlerOrderActivity.class, "没有订单哦亲！", "4");
        role("13800000003", BuyerHandlerOrderActivity.class, "没有订单哦亲！", "4", "2");
        role("13800000004", CustomerCheckOrderActivity.class, "快来联系我们下单吧亲！", "3", "2");
        // For the 13800000004 login the title tap shows the same toast rather than opening the
        // create screen.
        ShadowToast.reset();
        main.findViewById(R.id.tv_order_title).performClick();
        assertEquals("快来联系我们下单吧亲！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logs in, reopens the tab and checks the listed ids in order, then taps the last row and the
     * entry button; an entryToast of null means the button must show no toast.
     */
    private void role(String phone, Class<?> handler, String entryToast, String... ids) throws Exception {
        Host.login(phone);
        openOrdersTab();
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList(ids), ids());

        // Taps the last row, for example order 2 when the ids are "3" and "2". Its handling screen
        // must receive that id as the int extra order_id, and the -1 default makes a missing extra
        // fail.
        list.getAdapter().getView(ids.length - 1, null, list).findViewById(R.id.ll_item).performClick();
        // Taking the row's intent here empties the queue, so the later startedClass check sees
        // only what the entry button started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(handler.getName(), intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(ids[ids.length - 1]), intent.getIntExtra("order_id", -1));

        // Resetting first makes getTextOfLatestToast reflect only this button press, or null when
        // the press shows no toast.
        ShadowToast.reset();
        main.findViewById(R.id.goToOrder).performClick();
        assertEquals(entryToast, ShadowToast.getTextOfLatestToast());
        if (entryToast != null) {
            assertNull(startedClass());
        }
    }
}
