/*
 * Tests the buyer's order screen, opened with an "order_id" extra after Host logs in and order 3
 * is put into state "1". The first test walks the whole chain by hand: the company field starts
 * GetCompanyInfoActivity for a result, its add button starts AddCompanyActivity, and each result
 * intent is passed back with receiveResult, since Robolectric does not route results between
 * activities built separately. The second test checks the order of the validation toasts on
 * submit, that a refused submit leaves the order state alone, and that an order in another state
 * is shown read-only. Server changes are read back through Store.find on the shared orders list.
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.order.getinfo.AddCompanyActivity;
import com.evmevo.tbk.oilmanager.order.getinfo.GetCompanyInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyerHandlerOrderActivityTest {
    /**
     * The orders list of the reset stub store; assertions look orders up in it to see what the
     * screen sent to the server.
     */
    private List<JSONObject> orders;

    @Before
    public void setUp() throws Exception {
        orders = Host.reset().store().orders;
        Host.login("13800000003");
        // Order 3 is set to state "1", the state these tests edit in; a successful submit moves it
        // to "2".
        Store.find(orders, "id", 3).put("reserve1", "1");
    }

    /**
     * Waits until the id view shows the requested id, which marks that the order details have
     * loaded; the id is compared as text, so 3 must show as "3".
     */
    private static BuyerHandlerOrderActivity open(int id) throws Exception {
        BuyerHandlerOrderActivity a = Robolectric.buildActivity(BuyerHandlerOrderActivity.class,
                new Intent().putExtra("order_id", id)).setup().get();
        Host.waitFor(() -> text(a, R.id.tv_buyer_handler_order_id).equals("" + id));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks the view and returns the started request after checking its target screen. */
    private static ShadowActivity.IntentForResult start(Activity a, int id, Class<?> target) {
        // The click queues a start-for-result request on the shadow; taking it here also checks
        // the click opened the expected screen.
        a.findViewById(id).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(target.getName(), req.intent.getComponent().getClassName());
        return req;
    }

    private static ListView waitForRows(Activity a, int count) throws Exception {
        ListView lv = a.findViewById(R.id.lv_company);
        // Waits for both a set adapter and the exact row count, so a list still showing the old
        // count does not pass.
        Host.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    /** Add a supplier, pick it, type the price, submit; the order moves to state 2. */
    @Test
    public void addsAndPicksSupplierAndSubmits() throws Exception {
        BuyerHandlerOrderActivity a = open(3);
        assertEquals("0#柴油", text(a, R.id.tv_buyer_handler_order_oil_name));
        assertEquals("赵客户", text(a, R.id.tv_buyer_handler_order_customer_name));
        assertEquals("张主管", text(a, R.id.et_buyer_handler_order_charge_name));

        ShadowActivity.IntentForResult pick = start(a, R.id.ll_company, GetCompanyInfoActivity.class);
        // The picker is built from the request intent, as a real start would deliver it.
        GetCompanyInfoActivity companies = Robolectric.buildActivity(GetCompanyInfoActivity.class, pick.intent).setup().get();
        waitForRows(companies, 2);

        ShadowActivity.IntentForResult add = start(companies, R.id.add_company, AddCompanyActivity.class);
        AddCompanyActivity form = Robolectric.buildActivity(AddCompanyActivity.class, add.intent).setup().get();
        // Each row holds a field id, the text to type and the toast expected while that field is
        // still empty, in the order the form checks them.
        Object[][] steps = {{R.id.et_company_name, "北岸油品有限公司", "你未填写公司名称"},
                {R.id.et_principal, "孙经理", "你未填写负责人姓名"}, {R.id.et_principal_phone, "13900000013", "你未填写负责人号码"}};
        // Each pass clicks add while the current field is empty, checks its toast and then fills
        // it, so the next click moves on to the next field.
        for (Object[] step : steps) {
            form.findViewById(R.id.tv_btn_add).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            type(form, (int) step[0], (String) step[1]);
        }
        // All three fields are filled now, so this click saves the company and closes the form.
        form.findViewById(R.id.tv_btn_add).performClick();
        Host.waitFor(form::isFinishing);
        assertEquals(181818, shadowOf(form).getResultCode());
        // Feeding the form's result into the picker makes it reload, and the list grows from 2
        // rows to 3.
        shadowOf(companies).receiveResult(add.intent, 181818, shadowOf(form).getResultIntent());
        ListView lv = waitForRows(companies, 3);

        // Row index 2 is the new company; the click goes to the ll_itme_root view inside the row.
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.ll_itme_root).performClick();
        assertTrue(companies.isFinishing());
        assertEquals(888, shadowOf(companies).getResultCode());
        // Passing the picker's result intent back fills the company and principal fields of the
        // order screen.
        shadowOf(a).receiveResult(pick.intent, 888, shadowOf(companies).getResultIntent());
        assertEquals("北岸油品有限公司", text(a, R.id.et_buyer_handler_order_stock_company));
        assertEquals("孙经理", text(a, R.id.et_buyer_handler_order_stock_company_principal_name));

        type(a, R.id.et_buyer_handler_order_stock_price, "7000");
        type(a, R.id.et_buyer_handler_order_buyer_mark, "已订货");
        a.findViewById(R.id.tv_btn_commit).performClick();
        Host.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject o = Store.find(orders, "id", 3);
        assertEquals("2", o.getString("reserve1"));
        assertEquals("北岸油品有限公司", o.getString("stockcompany"));
        assertEquals("孙经理", o.getString("principal"));
        assertEquals("13900000013", o.getString("principalphone"));
        // The price typed as "7000" is stored as the number 7000.0.
        assertEquals(7000.0, o.getDoubleValue("pleasedto"), 0);
        assertEquals("已订货", o.getString("buyerremark"));
    }

    /** Each missing field is refused in turn; other states are read-only; the picker's back arrow closes it. */
    @Test
    public void refusesMissingFieldsAndLocksOtherStates() throws Exception {
        BuyerHandlerOrderActivity a = open(3);
        // The expected toasts show the check order on submit: principal name, principal phone,
        // company, then price.
        Object[][] steps = {{R.id.et_buyer_handler_order_stock_company_principal_name, "孙经理", "未填写负责人"},
                {R.id.et_buyer_handler_order_stock_company_principal_phone, "13900000013", "未填写负责人电话"},
                {R.id.et_buyer_handler_order_stock_company, "北岸油品有限公司", "未填写进货公司"},
                {R.id.et_buyer_handler_order_stock_price, "0.0", "未填写进货价"}};
        for (Object[] step : steps) {
            a.findViewById(R.id.tv_btn_commit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            type(a, (int) step[0], (String) step[1]);
        }
        // Clearing the toast first ensures the one read next comes from this submit.
        ShadowToast.reset();
        a.findViewById(R.id.tv_btn_commit).performClick();
        // With all four fields filled, a price of "0.0" still gives the price toast, so a zero
        // price counts as missing.
        assertEquals("未填写进货价", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> true);
        assertEquals("1", Store.find(orders, "id", 3).getString("reserve1"));

        // Order 2 is in another state, so the screen hides submit and locks its inputs.
        BuyerHandlerOrderActivity done = open(2);
        assertEquals(View.GONE, done.findViewById(R.id.tv_btn_commit).getVisibility());
        assertFalse(done.findViewById(R.id.et_buyer_handler_order_stock_price).isEnabled());
        assertFalse(done.findViewById(R.id.et_buyer_handler_order_buyer_mark).isEnabled());
        assertFalse(done.findViewById(R.id.ll_company).isClickable());

        // Built without an intent, the picker still closes on its back arrow.
        GetCompanyInfoActivity companies = Robolectric.buildActivity(GetCompanyInfoActivity.class).setup().get();
        companies.findViewById(R.id.iv_back).performClick();
        assertTrue(companies.isFinishing());
    }
}
