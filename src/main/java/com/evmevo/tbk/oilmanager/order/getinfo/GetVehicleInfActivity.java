/*
 * Lets the user pick a vehicle from a list loaded from the server and returns the choice to the
 * caller as an Intent extra. onCreate sets up the title bar and the views, then initData requests
 * the vehicle list. On success the JSON is parsed into VehicleInfoB and shown through a
 * VehicleInfoAdapter; tapping a row sets the result and closes the screen. The add button opens
 * ShowVehicleTeamActivity, and onActivityResult runs initData again whenever any started activity
 * returns, so vehicles added there appear in the list.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.VehicleInfoAdapter;
import com.evmevo.tbk.oilmanager.bean.VehicleInfoB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import java.util.List;

/**
 * 选择车辆信息
 */
public class GetVehicleInfActivity extends Activity implements View.OnClickListener {

    private ListView lv_vehicle_info;
    private TextView add_vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_get_vehicle_info);
        initTitle();
        // initView must run before initData, because the success callback writes the adapter into
        // lv_vehicle_info.
        initView();
        initData();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("请选择车辆");
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initData() {
        OrderHttpUtil.getVehicleInfo(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // Only a body starting with "{" is treated as a JSON object. Any other reply, such
                // as plain error text or an array, shows the server-error toast and leaves the
                // current list unchanged.
                if (obj.toString().startsWith("{")) {
                    final VehicleInfoB vehicleInfoB = JSON.parseObject(obj.toString(), VehicleInfoB.class);

                    List<VehicleInfoB.VehiclesBean> vehicles = vehicleInfoB.getVehicles();
                    // Each load builds a new adapter instead of updating the old one, so a reload
                    // replaces the whole list and its click listener.
                    final VehicleInfoAdapter vehicleInfoAdapter = new VehicleInfoAdapter(getApplicationContext(), vehicles);
                    lv_vehicle_info.setAdapter(vehicleInfoAdapter);
                    vehicleInfoAdapter.setOnAdapterItemClickListener(new VehicleInfoAdapter.OnAdapterItemClickListener() {
                        @Override
                        public void onClick(VehicleInfoB.VehiclesBean vehiclesBean) {
                            Intent intent = new Intent();
                            intent.putExtra(Contacts.VEHICLESBEAN, vehiclesBean);
                            // Callers must check GET_VEHICLE_INFO_RESULT_CODE, not RESULT_OK, to know
                            // a vehicle was chosen.
                            setResult(Contacts.GET_VEHICLE_INFO_RESULT_CODE, intent);
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "服务器异常，请联系工作人员", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void progress(int progress) {
                super.progress(progress);
            }
        });
    }

    private void initView() {
        lv_vehicle_info = (ListView) findViewById(R.id.lv_vehicle_info);
        add_vehicle = (TextView) findViewById(R.id.add_vehicle);

        add_vehicle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_vehicle: {
                Intent intent = new Intent(this, ShowVehicleTeamActivity.class);
                // The request code is not checked on return; any result reloads the list.
                startActivityForResult(intent, Contacts.SHOW_VEHICLE_TEAM_REQUEST_CODE);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and result code are ignored, so a return from any activity, including a
        // back press, triggers a fresh request.
        initData();
    }
}
