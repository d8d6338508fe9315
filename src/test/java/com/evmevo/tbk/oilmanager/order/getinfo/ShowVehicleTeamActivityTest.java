/*
 * Tests the team screen: it lists the teams from the stub server, a tap on a team row opens an
 * add-vehicle dialog, and a button opens an add-team dialog. The test reads its results straight
 * from the Host store after each submit, so the freshly reset store fixes the expected sizes and
 * indices (3 vehicles, 6 drivers, 2 teams before any change). A refused vehicle submit leaves the
 * dialog open and the store unchanged. A successful vehicle submit closes the dialog and reloads
 * the list, while adding a team finishes the activity with result 202020, the code the flat picker
 * reloads on.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowVehicleTeamActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Sets the EditText found under ids[i] to texts[i]; texts needs at least as many entries as
     * ids, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static void fill(AlertDialog dialog, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
    }

    /** The team list, a vehicle added to a tapped team (a refused one first), then a new team. */
    @Test
    public void listAddVehicleToTeamAndAddTeam() throws Exception {
        ShowVehicleTeamActivity activity = Robolectric.buildActivity(ShowVehicleTeamActivity.class).setup().get();
        ListView teams = activity.findViewById(R.id.lv_vehicle_team);
        Host.waitFor(() -> teams.getAdapter() != null);
        assertEquals(2, teams.getAdapter().getCount());
        // Row 1 is the second team; its view reads as the team name, then a label and value each
        // for the leader and the phone.
        assertEquals(Arrays.asList("安运车队", "负责人：", "郑队长", "电话：", "13600000032"), Host.texts(teams.getAdapter().getView(1, null, teams)));

        teams.getAdapter().getView(1, null, teams).performClick();
        // The latest dialog is the add-vehicle dialog that the row tap just opened.
        AlertDialog vehicle = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.et_name_1, R.id.et_phone_1, R.id.et_name_2, R.id.et_phone_2};
        // The driver fields are filled but the plate number is left empty, so this submit is
        // refused and the store keeps 3 vehicles.
        fill(vehicle, ids, "甲师傅", "13500000051", "乙师傅", "13500000052");
        vehicle.findViewById(R.id.tv_btn_add).performClick();
        // Waiting for the toast, rather than reading it right after the click, keeps the check
        // valid whether the refusal is shown at once or after a server reply.
        Host.waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vehicle.isShowing());
        assertEquals(3, Host.server().store().vehicles.size());

        ListAdapter before = teams.getAdapter();
        // Only the plate number is added; the driver fields keep their text from the first try, so
        // this submit sends the same two drivers.
        fill(vehicle, new int[]{R.id.et_vehicle_number}, "粤C88888");
        vehicle.findViewById(R.id.tv_btn_add).performClick();
        // A new adapter object shows the team list was loaded again after the vehicle was saved.
        Host.waitFor(() -> teams.getAdapter() != before);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(vehicle.isShowing());
        assertFalse(activity.isFinishing());
        JSONObject car = Host.server().store().vehicles.get(3);
        assertEquals("粤C88888", car.getString("number"));
        // mcid 2 is the id of the tapped team in row 1; the new vehicle lands at index 3 and its
        // drivers at indices 6 and 7.
        assertEquals(2, car.getIntValue("mcid"));
        List<JSONObject> drivers = Host.server().store().drivers;
        assertEquals(8, drivers.size());
        // Only the second new driver's vid is compared with the vehicle id the server generated.
        assertEquals(car.getIntValue("id"), drivers.get(7).getIntValue("vid"));
        assertEquals("甲师傅13500000051乙师傅13500000052", drivers.get(6).getString("dname") + drivers.get(6).getString("dphone")
                + drivers.get(7).getString("dname") + drivers.get(7).getString("dphone"));

        activity.findViewById(R.id.add_vehicle_team).performClick();
        AlertDialog team = ShadowAlertDialog.getLatestAlertDialog();
        fill(team, new int[]{R.id.et_vehicle_team_name, R.id.et_name, R.id.et_phone}, "通达车队", "冯队长", "13600000033");
        team.findViewById(R.id.tv_btn_add).performClick();
        // Adding a team ends the screen, unlike adding a vehicle, which left it open.
        Host.waitFor(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(202020, shadowOf(activity).getResultCode());
        JSONObject added = Host.server().store().motorcades.get(2);
        assertEquals("通达车队冯队长13600000033", added.getString("motorcadename") + added.getString("username") + added.getString("phone"));
    }
}
