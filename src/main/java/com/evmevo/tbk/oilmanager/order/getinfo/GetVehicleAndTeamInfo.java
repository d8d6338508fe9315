/*
 * Loads teams with their vehicles and shows them as the groups and children of an
 * ExpandableListView. Each successful load rebuilds teams and dataset, both keyed by the team's
 * position in the reply. It also keeps motorcadeCustoms so that a tap can look up its team's id.
 * The adapter reads these fields directly rather than holding copies. The add button opens
 * ShowVehicleTeamActivity, and any return from it triggers a fresh load.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.VehicleInfoB;
import com.evmevo.tbk.oilmanager.bean.VehicleTeamAndVehicleB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vehicle picker grouped by team; returns a VehiclesBean holding id, mcid and number with
 * GET_VEHICLE_INFO_RESULT_CODE.
 */
public class GetVehicleAndTeamInfo extends Activity implements View.OnClickListener {

    private ExpandableListView elv_vehicle_team_and_vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_get_vehicle_and_team_info);
        initTitle();
        initView();
        // initView runs before initData so the callback has the ExpandableListView to attach the
        // adapter to.
        initData();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("请选择车辆");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.add_vehicle).setOnClickListener(this);
    }

    /**
     * Maps a team's position to its vehicles; teams keeps the names in the order in which groups
     * are shown, so teams of the same name stay apart.
     */
    Map<Integer, List<VehicleTeamAndVehicleB.MotorcadeCustomsBean.VehicleCustomsBean>> dataset = new HashMap<>();
    /**
     * Kept after a load so getChildView can map a group position back to that team's id.
     */
    private List<VehicleTeamAndVehicleB.MotorcadeCustomsBean> motorcadeCustoms;
    private ArrayList<String> teams;

    private void initData() {
        OrderHttpUtil.getVehicleTeamAndVehicleInfo(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                if (obj.toString().startsWith("{")) {
                    // teams and dataset are rebuilt on each load.
                    teams = new ArrayList<>();
                    dataset.clear();
                    VehicleTeamAndVehicleB vehicleTeamAndVehicleB = JSON.parseObject(obj.toString(), VehicleTeamAndVehicleB.class);
                    motorcadeCustoms = vehicleTeamAndVehicleB.getMotorcadeCustoms();
                    // The loop index is the key for both structures; a reply listing team X then
                    // team Y gives teams [X, Y] and dataset {0: X's vehicles, 1: Y's vehicles}.
                    for (int i = 0; i < motorcadeCustoms.size(); i++) {
                        String motorcadename = motorcadeCustoms.get(i).getMotorcadename();
                        teams.add(motorcadename);
                        // Reads the same element as motorcadeCustoms.get(i), only through the
                        // parsed object again.
                        List<VehicleTeamAndVehicleB.MotorcadeCustomsBean.VehicleCustomsBean> vehicleCustoms = vehicleTeamAndVehicleB.getMotorcadeCustoms().get(i).getVehicleCustoms();
                        dataset.put(i, vehicleCustoms);
                    }
                    // A new adapter per load; setting it makes the list read the rebuilt teams and
                    // dataset.
                    VehicleTeamInfoAdapter vehicleTeamInfoAdapter = new VehicleTeamInfoAdapter();
                    elv_vehicle_team_and_vehicle.setAdapter(vehicleTeamInfoAdapter);
                }
            }
        });
    }

    private void initView() {
        elv_vehicle_team_and_vehicle = (ExpandableListView) findViewById(R.id.elv_vehicle_team_and_vehicle);
    }

    private class VehicleTeamInfoAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // The group count comes from the map; names are looked up through teams, which has one
            // entry per key.
            return dataset.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks up the Integer key equal to the group position; initData's loop puts one key
            // for each position from 0 to getGroupCount() - 1.
            return dataset.get(groupPosition).size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return teams.get(groupPosition);
        }

        @Override
        public VehicleTeamAndVehicleB.MotorcadeCustomsBean.VehicleCustomsBean getChild(int groupPosition, int childPosition) {
            return dataset.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions; since hasStableIds returns false, the list does not count on
            // them matching across loads.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows are inflated fresh on every call and convertView is ignored, so no
            // earlier binding is reused.
            View groupView = View.inflate(GetVehicleAndTeamInfo.this, R.layout.item_expendable_parent, null);
            TextView tv_team_name = (TextView) groupView.findViewById(R.id.tv_team_name);
            tv_team_name.setText(teams.get(groupPosition));
            return groupView;
        }


        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            // Child rows reuse a recycled view when one is given, taking its ChildViewHolder from
            // the tag.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(GetVehicleAndTeamInfo.this, R.layout.item_expendable_child, null);
                holder.tv_vehicle_number = (TextView) convertView.findViewById(R.id.tv_vehicle_number);
                holder.tv_driver_1 = (TextView) convertView.findViewById(R.id.tv_driver_1);
                holder.tv_driver_2 = (TextView) convertView.findViewById(R.id.tv_driver_2);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            final VehicleTeamAndVehicleB.MotorcadeCustomsBean.VehicleCustomsBean child = getChild(groupPosition, childPosition);
            holder.tv_vehicle_number.setText(child.getNumber());
            // A line is filled for each of the first two drivers; a vehicle with fewer leaves the
            // other line empty.
            holder.tv_driver_1.setText(child.getDrivers().size() > 0 ? "司机：" + child.getDrivers().get(0).getDname() + "   电话：" + child.getDrivers().get(0).getDphone() : "");
            holder.tv_driver_2.setText(child.getDrivers().size() > 1 ? "司机：" + child.getDrivers().get(1).getDname() + "   电话：" + child.getDrivers().get(1).getDphone() : "");
            // The listener is replaced on every bind, so a recycled row returns the vehicle now at
            // its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    VehicleInfoB.VehiclesBean vehiclesBean = new VehicleInfoB.VehiclesBean();
                    vehiclesBean.setId(child.getId());
                    // mcid comes from the team at groupPosition, not from the vehicle, which is
                    // why motorcadeCustoms is kept.
                    vehiclesBean.setMcid(motorcadeCustoms.get(groupPosition).getId());
                    vehiclesBean.setNumber(child.getNumber());
                    intent.putExtra(Contacts.VEHICLESBEAN, vehiclesBean);
                    setResult(Contacts.GET_VEHICLE_INFO_RESULT_CODE, intent);
                    finish();
                }
            });
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Taps are handled by the click listener that getChildView sets on each child view,
            // not by the list's child selection.
            return false;
        }
    }

    /**
     * Holds the three TextViews of a child row so their lookups run once per inflated view.
     */
    class ChildViewHolder {
        TextView tv_vehicle_number;
        TextView tv_driver_1;
        TextView tv_driver_2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Returning from the team screen reloads the vehicle list (onActivityResult).
            case R.id.add_vehicle:
                Intent intent = new Intent(this, ShowVehicleTeamActivity.class);
                startActivityForResult(intent, Contacts.SHOW_VEHICLE_TEAM_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return, whatever the request or result code, even when nothing was
        // changed on the team screen.
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }
}
