/*
 * Drives the two vehicle pickers under Robolectric against the stub server that Host resets before
 * each test, and checks their list contents and the result each one sets when a vehicle is tapped.
 * Each test builds the activity and waits until its list adapter is set, because the list fills
 * only after the server answers; then it reads rows and clicks one. assertPicked holds the check
 * both pickers share: the activity is finishing with result code 666 and carries a vehicle bean
 * extra. The flat-picker test changes the server store between two loads to prove the reload
 * fetches fresh data. The last test changes the store before launch to cover teams with one name
 * and a vehicle with one driver.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evmevo.tbk.oilmanager.Host;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.VehicleInfoB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two vehicle pickers: the flat GetVehicleInfActivity and the grouped GetVehicleAndTeamInfo. */
@RunWith(RobolectricTestRunner.class)
public class GetVehicleInfActivityTest {
    @Before
    public void setUp() throws Exception {
        // The counts below (3 vehicles, 2 teams, 2 children in group 0) hold only for the freshly
        // reset store, so no test may rely on another's changes.
        Host.reset();
    }

    /**
     * Joins id, mcid and number into one comma-separated string, so a single assert reports all
     * three on failure, e.g. "4,2,粤C88888" for the car added in the first test.
     */
    private static void assertPicked(Activity picker, int id, int mcid, String number) {
        assertTrue(picker.isFinishing());
        assertEquals(666, shadowOf(picker).getResultCode());
        // The picker must put the bean under the "vehiclesBean" extra; the cast throws
        // ClassCastException if some other Serializable is stored there.
        VehicleInfoB.VehiclesBean bean = (VehicleInfoB.VehiclesBean) shadowOf(picker).getResultIntent().getSerializableExtra("vehiclesBean");
        assertEquals(id + "," + mcid + "," + number, bean.getId() + "," + bean.getMcid() + "," + bean.getNumber());
    }

    /** The flat picker lists the vehicles, reloads on return from the team screen, a tap returns 666. */
    @Test
    public void flatPickerListsReloadsAndReturnsVehicle() throws Exception {
        GetVehicleInfActivity activity = Robolectric.buildActivity(GetVehicleInfActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_vehicle_info);
        // The adapter is still null right after setup and is set only once the vehicle list
        // arrives, so asserting at once would fail.
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());

        activity.findViewById(R.id.add_vehicle).performClick();
        // Popping the queued request both checks that the add button opens the team screen and
        // keeps its intent to feed a result back below.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShowVehicleTeamActivity.class.getName(), request.getComponent().getClassName());
        JSONObject car = new JSONObject();
        car.put("id", 4);
        car.put("mcid", 2);
        car.put("number", "粤C88888");
        // The car is added to the store after the first load, so only a reload can show it; the
        // count then goes from 3 to 4.
        Host.server().store().vehicles.add(car);
        // The reload is detected by the activity installing a new adapter object, so the old one
        // is kept for the comparison.
        ListAdapter before = list.getAdapter();
        // 202020 is the result code the team screen sets after adding a team (see its test); no
        // data intent is needed for the picker to reload.
        shadowOf(activity).receiveResult(request, 202020, null);
        Host.waitFor(() -> list.getAdapter() != before);
        assertEquals(4, list.getAdapter().getCount());

        // Index 3 is the fourth row, the car added above; the click goes to the tv_oil_product
        // view inside the row, not to the row itself.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tv_oil_product).performClick();
        assertPicked(activity, 4, 2, "粤C88888");
    }

    /** The grouped picker shows teams, each vehicle with its two drivers; a child tap returns id, team id and number. */
    @Test
    public void groupedPickerReturnsVehicleWithItsTeam() throws Exception {
        GetVehicleAndTeamInfo activity = Robolectric.buildActivity(GetVehicleAndTeamInfo.class).setup().get();
        ExpandableListView groups = activity.findViewById(R.id.elv_vehicle_team_and_vehicle);
        Host.waitFor(() -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // The view for group 1 holds only the team name.
        assertEquals(Arrays.asList("安运车队"), Host.texts(adapter.getGroupView(1, false, null, groups)));
        assertEquals(2, adapter.getChildrenCount(0));

        // Child 0 of group 1 is the vehicle with id 3 in team 2; its view shows the plate number
        // and one line for each driver.
        View child = adapter.getChildView(1, 0, true, null, groups);
        assertEquals(Arrays.asList("粤B67890", "司机：高师傅   电话：13500000045", "司机：罗师傅   电话：13500000046"), Host.texts(child));
        child.performClick();
        assertPicked(activity, 3, 2, "粤B67890");
    }

    /** Two teams of one name stay two groups with their own vehicles; a vehicle with one driver shows one driver line. */
    @Test
    public void groupedPickerSameTeamNamesAndOneDriver() throws Exception {
        // Giving the team at index 1 the same name as the other team shows that grouping follows
        // the team record, not its name: there are still 2 groups, with 2 and 1 vehicles.
        Host.server().store().motorcades.get(1).put("motorcadename", "顺达车队");
        // Removes the driver at list index 5, not the one with id 5; the expected text below shows
        // it was the second driver of vehicle 3.
        Host.server().store().drivers.remove(5);
        GetVehicleAndTeamInfo activity = Robolectric.buildActivity(GetVehicleAndTeamInfo.class).setup().get();
        ExpandableListView groups = activity.findViewById(R.id.elv_vehicle_team_and_vehicle);
        Host.waitFor(() -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals(Arrays.asList(2, 1), Arrays.asList(adapter.getChildrenCount(0), adapter.getChildrenCount(1)));

        View child = adapter.getChildView(1, 0, true, null, groups);
        assertEquals(Arrays.asList("粤B67890", "司机：高师傅   电话：13500000045"), Host.texts(child));
        child.performClick();
        assertPicked(activity, 3, 2, "粤B67890");
    }
}
