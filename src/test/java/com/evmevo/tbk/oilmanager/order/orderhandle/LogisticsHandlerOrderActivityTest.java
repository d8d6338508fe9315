/*
 * Tests the logistics order screen after a Host login. pickVehicle simulates the vehicle choice:
 * it checks the tap starts GetVehicleAndTeamInfo with request code 555 and answers with result 666
 * and a VehiclesBean, the same contract the picker tests check from the other side. The chosen
 * vehicle's drivers load afterwards, so the tests wait for the driver lines. A submit checks the
 * vehicle first and the freight next, then shows a confirm dialog, and only after that updates the
 * server. Completed order 1 is shown read-only with its stored freight.
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.VehicleInfoB;
import com.evmevo.tbk.oilmanager.order.getinfo.GetVehicleAndTeamInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogisticsHandlerOrderActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.login("13800000002");
    }

    private static LogisticsHandlerOrderActivity open(int id) throws Exception {
        LogisticsHandlerOrderActivity a = Robolectric.buildActivity(LogisticsHandlerOrderActivity.class,
                new Intent().putExtra("order_id", id)).setup().get();
        // Waits until the id view shows the requested id as text, which marks that the order has
        // loaded.
        Host.waitFor(() -> text(a, R.id.tv_logistics_handler_order_id).equals("" + id));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets only the actual freight, then submits; the vehicle and remark keep whatever they held.
     */
    private static void commit(Activity a, String freight) {
        ((TextView) a.findViewById(R.id.et_logistics_handler_order_logistics_actualfreight)).setText(freight);
        a.findViewById(R.id.tv_btn_commit).performClick();
    }

    /** Taps the vehicle field and feeds back what GetVehicleAndTeamInfo returns for 粤A54321. */
    private static void pickVehicle(Activity a) {
        a.findViewById(R.id.tv_logistics_handler_order_vehicle_information).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GetVehicleAndTeamInfo.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(555, req.requestCode);
        // The bean is built by hand instead of running the picker; the screen then loads the
        // drivers of vehicle id 2, as the driver lines below show.
        VehicleInfoB.VehiclesBean v = new VehicleInfoB.VehiclesBean();
        v.setId(2);
        v.setMcid(1);
        v.setNumber("粤A54321");
        shadowOf(a).receiveResult(req.intent, 666, new Intent().putExtra("vehiclesBean", v));
    }

    /** Order 3 loads, a vehicle is picked (its drivers shown), freight typed, confirm, submit. */
    @Test
    public void assignsVehicleAndSubmits() throws Exception {
        LogisticsHandlerOrderActivity a = open(3);
        assertEquals("0#柴油", text(a, R.id.tv_logistics_handler_order_oil_name));
        // The route shows as origin, "--->", then destination.
        assertEquals("广州市--->佛山市", text(a, R.id.tv_logistics_handler_order_oil_path));
        // The price is shown as a double with a unit suffix, so 1200 shows as "1200.0元/吨".
        assertEquals("1200.0元/吨", text(a, R.id.tv_logistics_handler_order_logistics_price));
        assertEquals("李物流", text(a, R.id.tv_logistics_handler_order_logistics_name));
        assertEquals("上午送达", text(a, R.id.tv_logistics_handler_order_charger_mark));

        pickVehicle(a);
        assertEquals("粤A54321", text(a, R.id.tv_logistics_handler_order_vehicle_information));
        // The driver lines fill in only after the server answers for the picked vehicle, so this
        // wait comes before either line is read.
        Host.waitFor(() -> text(a, R.id.tv_driver_2).equals("何师傅   13500000044"));
        assertEquals("林师傅   13500000043", text(a, R.id.tv_driver_1));

        commit(a, "1300");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认提交", shadowOf(dialog).getTitle());
        // The negative button goes on with the submit, after which the screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject o = Store.find(Host.server().store().orders, "id", 3);
        // The submit moves order 3 from state "0" to "1".
        assertEquals("1", o.getString("reserve1"));
        assertEquals("粤A54321", o.getString("vehicleinformation"));
        assertEquals(1300.0, o.getDoubleValue("actualfreight"), 0);
    }

    /** No vehicle, empty or "0.0" freight are refused before any dialog; a completed order is read-only. */
    @Test
    public void refusesIncompleteInputAndLocksCompletedOrder() throws Exception {
        LogisticsHandlerOrderActivity a = open(3);
        // Freight is typed but no vehicle is picked, so the vehicle check fires first.
        commit(a, "1300");
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        pickVehicle(a);
        // Both an empty freight and "0.0" count as missing; the toast is cleared before each try
        // so the one read comes from this submit.
        for (String freight : new String[]{"", "0.0"}) {
            ShadowToast.reset();
            commit(a, freight);
            assertEquals("请输入实际运费", ShadowToast.getTextOfLatestToast());
        }
        // No confirm dialog ever appeared, and order 3 is still in state "0" on the server.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", Store.find(Host.server().store().orders, "id", 3).getString("reserve1"));

        LogisticsHandlerOrderActivity done = open(1);
        assertEquals(View.GONE, done.findViewById(R.id.tv_btn_commit).getVisibility());
        assertFalse(done.findViewById(R.id.et_logistics_handler_order_logistics_actualfreight).isEnabled());
        assertFalse(done.findViewById(R.id.et_logistics_handler_order_logistics_mark).isEnabled());
        assertFalse(done.findViewById(R.id.tv_logistics_handler_order_vehicle_information).isClickable());
        // The completed order shows its stored freight in double form, "1500.0".
        assertEquals("1500.0", text(done, R.id.et_logistics_handler_order_logistics_actualfreight));
    }

    /** A logistics remark without a supervisor remark is shown for editing; a driver stored without a phone shows a blank phone. */
    @Test
    public void remarkAndDriverWithMissingFields() throws Exception {
        JSONObject o = Store.find(Host.server().store().orders, "id", 3);
        // With no chargeremark, the logistics remark is what fills the editable mark field.
        o.remove("chargeremark");
        o.put("logisticsremark", "下午装车");
        // Driver 3 loses its phone, so its line is the name followed by the three-space separator
        // and nothing else.
        Store.find(Host.server().store().drivers, "id", 3).remove("dphone");
        LogisticsHandlerOrderActivity a = open(3);
        assertEquals("下午装车", text(a, R.id.et_logistics_handler_order_logistics_mark));
        pickVehicle(a);
        Host.waitFor(() -> text(a, R.id.tv_driver_1).equals("林师傅   "));
    }
}
