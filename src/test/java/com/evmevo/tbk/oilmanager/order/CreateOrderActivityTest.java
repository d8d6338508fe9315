/*
 * Exercises the create-order screen as the 13800000001 login. Each picker field starts a picker
 * for a result; the picker is built from that intent and driven, and its result is fed back. Typed
 * fields and the confirm dialog then submit an order, which is checked in the Host store. open and
 * back share the request field, so each back must follow the open for the same picker. A second
 * test walks the validation toasts in form order using hand-made picker results.
 */
package com.evmevo.tbk.oilmanager.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.LogisticsWorkerB;
import com.evmevo.tbk.oilmanager.bean.OilProductB;
import com.evmevo.tbk.oilmanager.order.getinfo.GetCustomerActivity;
import com.evmevo.tbk.oilmanager.order.getinfo.GetLogisticsWorkerActivity;
import com.evmevo.tbk.oilmanager.order.getinfo.SearchAllOilActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {
    private CreateOrderActivity create;
    /**
     * Intent of the latest picker request: open sets it, and back and the validation test deliver
     * results against it.
     */
    private Intent request;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.login("13800000001");
        create = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
    }

    /** Taps a picker field and opens the picker it starts. */
    private <T extends Activity> T open(int field, Class<T> picker) {
        // getNextStartedActivityForResult takes the newest request off the queue, and the class
        // check fails early if the field opens the wrong picker.
        create.findViewById(field).performClick();
        request = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(picker, request).setup().get();
    }

    /** Feeds the finished picker's result back to the create screen. */
    private void back(Activity picker, int resultCode) {
        // The picker must have finished itself with the expected code before its result intent is
        // delivered to the create screen.
        assertTrue(picker.isFinishing());
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        shadowOf(create).receiveResult(request, resultCode, shadowOf(picker).getResultIntent());
    }

    private String text(int id) {
        return ((TextView) create.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) create.findViewById(id)).setText(text);
    }

    /**
     * A null convert view makes getView build a fresh row; the cast to V is unchecked, so a wrong
     * view type only fails at the caller's assignment.
     */
    private static <V extends android.view.View> V row(ListView list, int i, int id) {
        return list.getAdapter().getView(i, null, list).findViewById(id);
    }

    /** The pickers as a user drives them, typed fields, confirm, and the order on the server. */
    @Test
    public void supervisorCreatesOrderThroughPickers() throws Exception {
        SearchAllOilActivity oil = open(R.id.tv_add_order_oil_name, SearchAllOilActivity.class);
        ListView diesel = oil.findViewById(R.id.lv_all_oil_chaiyou);
        Host.waitFor(() -> diesel.getAdapter() != null);
        // The three tabs read 汽油, 柴油 and 油品, and the diesel tab is tapped before its list is
        // shown.
        assertEquals(Arrays.asList("汽油", "柴油", "油品"), Arrays.asList(((TextView) oil.findViewById(R.id.tab_qiyou)).getText().toString(),
                ((TextView) oil.findViewById(R.id.tab_chaiyou)).getText().toString(), ((TextView) oil.findViewById(R.id.tab_youpin)).getText().toString()));
        oil.findViewById(R.id.tab_chaiyou).performClick();
        assertTrue(diesel.isShown());
        // Row 1 of the diesel list is -10#柴油, and the picker returns it with code 444.
        row(diesel, 1, R.id.tv_oil_product).performClick();
        back(oil, 444);
        assertEquals("-10#柴油", text(R.id.tv_add_order_oil_name));

        GetLogisticsWorkerActivity workers = open(R.id.tv_add_order_oil_logistics_worker, GetLogisticsWorkerActivity.class);
        ListView workerList = workers.findViewById(R.id.lv_logistics_worker);
        Host.waitFor(() -> workerList.getAdapter() != null);
        assertEquals(2, workerList.getAdapter().getCount());
        // Row 1 is the worker 周物流; the field joins name and phone with two spaces, and the picker
        // returns code 333.
        row(workerList, 1, R.id.ll_item).performClick();
        back(workers, 333);
        assertEquals("周物流  13800000005", text(R.id.tv_add_order_oil_logistics_worker));

        GetCustomerActivity customers = open(R.id.tv_btn_customer, GetCustomerActivity.class);
        ListView customerList = customers.findViewById(R.id.lv_customer);
        // The customer list is polled on its row count rather than on adapter presence.
        Host.waitFor(() -> customerList.getAdapter().getCount() > 0);
        assertEquals(2, customerList.getAdapter().getCount());
        assertEquals("孙老板", ((TextView) row(customerList, 1, R.id.tv_customer_name)).getText().toString());
        // Picking 孙老板 returns code 161616 and fills the name, the phone and the location field,
        // which shows the customer's coordinates as (longitude,latitude).
        customerList.getAdapter().getView(1, null, customerList).performClick();
        back(customers, 161616);
        assertEquals("孙老板", text(R.id.et_add_order_oil_custom_name));
        assertEquals("13700000021", text(R.id.et_add_order_oil_custom_phone));
        assertEquals("(113.122717,23.028762)", text(R.id.tv_charge_handler_order_customer_location));

        MapControlDemo map = open(R.id.tv_charge_handler_order_customer_location, MapControlDemo.class);
        // A click on the map view returns code 141414 with 104.0 and 36.0, which replace the
        // customer's coordinates.
        map.findViewById(R.id.bmapView).performClick();
        back(map, 141414);
        assertEquals("(104.0,36.0)", text(R.id.tv_charge_handler_order_customer_location));

        // The count is typed with the 吨 unit, yet the stored ordercount is 30.0.
        type(R.id.et_add_order_oil_count, "30吨");
        type(R.id.et_add_order_oil_price, "6600");
        type(R.id.et_add_order_oil_loading_city, "广州市");
        type(R.id.et_add_order_oil_unloading_city, "珠海市");
        type(R.id.et_add_order_oil_logistics_price, "1000");
        type(R.id.et_add_order_oil_charger_mark, "急");
        // The create button opens a confirm dialog, and here its negative button is the one that
        // submits.
        create.findViewById(R.id.tv_btn_create).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> create.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // The store starts with three orders, so the new one sits at index 3 with id 4. uid 5
        // matches the worker picked above, the same uid the 13800000005 login sees in
        // OrderFragmentTest.
        JSONObject order = Host.server().store().orders.get(3);
        assertEquals(4, order.getIntValue("id"));
        assertEquals("0", order.getString("reserve1"));
        assertEquals(1, order.getIntValue("subid"));
        assertEquals(5, order.getIntValue("uid"));
        assertEquals("-10#柴油", order.getString("oilname"));
        assertEquals(30.0, order.getDoubleValue("ordercount"), 0);
        assertEquals(6600, order.getIntValue("oilprice"));
        assertEquals(1000.0, order.getDoubleValue("carriage"), 0);
        // Five stored text fields are joined into one comparison, and each must equal its typed or
        // picked value.
        assertEquals("广州市珠海市孙老板13700000021急", order.getString("loadingcity") + order.getString("unloadingcity")
                + order.getString("customername") + order.getString("customerphone") + order.getString("chargeremark"));
        // The coordinates are stored under ongitude and latitude.
        assertEquals(104.0, order.getDoubleValue("ongitude"), 0);
        assertEquals(36.0, order.getDoubleValue("latitude"), 0);
    }

    /**
     * Submits and expects the toast but no dialog; getLatestDialog stays null only while no dialog
     * has been shown in this test.
     */
    private void expect(String toast) {
        create.findViewById(R.id.tv_btn_create).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Each empty field stops the submit with its toast, in form order; a cancelled or partial pick sets nothing. */
    @Test
    public void validationWalksTheFormInOrder() throws Exception {
        // Only the product name is set, and that alone satisfies the oil field.
        OilProductB.CategoryCustomsBean.CategorysecondsBean product = new OilProductB.CategoryCustomsBean.CategorysecondsBean();
        product.setCsname("92#汽油");
        expect("请输入油品名称");
        open(R.id.tv_add_order_oil_name, SearchAllOilActivity.class);
        // A cancelled result carrying a product leaves the oil name empty, so the same toast
        // returns; code 444 then sets the name.
        shadowOf(create).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("oilProduct", product));
        expect("请输入油品名称");
        shadowOf(create).receiveResult(request, 444, new Intent().putExtra("oilProduct", product));
        expect("请输入订货数量");
        type(R.id.et_add_order_oil_count, "20");
        // A price of spaces only is treated as empty.
        type(R.id.et_add_order_oil_price, "   ");
        expect("请输入油品价格");
        type(R.id.et_add_order_oil_price, "7800");
        expect("请输入提油地点");
        type(R.id.et_add_order_oil_loading_city, "广州市");
        expect("请输入卸货地点");
        type(R.id.et_add_order_oil_unloading_city, "东莞市");
        expect("请输入客户名称");
        // The customer name and phone are typed here rather than picked.
        type(R.id.et_add_order_oil_custom_name, "赵客户");
        expect("请输入客户手机");
        type(R.id.et_add_order_oil_custom_phone, "13800000004");
        expect("选择送货员");
        // A worker with only uid 2 set satisfies the worker check.
        LogisticsWorkerB.UsersBean worker = new LogisticsWorkerB.UsersBean();
        worker.setUid(2);
        open(R.id.tv_add_order_oil_logistics_worker, GetLogisticsWorkerActivity.class);
        shadowOf(create).receiveResult(request, 333, new Intent().putExtra("logisticsWorker", worker));
        expect("请输入运费");
        type(R.id.et_add_order_oil_logistics_price, "900");
        expect("请选择客户坐标");
        open(R.id.tv_charge_handler_order_customer_location, MapControlDemo.class);
        // A map result with only longitude still gets the coordinate toast; both extras are
        // needed.
        shadowOf(create).receiveResult(request, 141414, new Intent().putExtra("longitude", "113.7"));
        expect("请选择客户坐标");
        shadowOf(create).receiveResult(request, 141414, new Intent().putExtra("longitude", "113.7").putExtra("latitude", "23.0"));
        // With every field filled the confirm dialog shows, but it is left unconfirmed, so the
        // store still holds three orders.
        create.findViewById(R.id.tv_btn_create).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, Host.server().store().orders.size());
    }
}
