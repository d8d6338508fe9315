/*
 * Shows a Baidu map and, on the first tap, returns the tapped point to the caller and closes; the
 * back arrow closes without a result. The MapView is found in initView and is then driven by the
 * activity's resume, pause and destroy callbacks, as the Baidu map SDK requires.
 */
package com.evmevo.tbk.oilmanager.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.utils.Contacts;

/**
 * 客户定位: a tap on the map returns its "longitude" and "latitude" as strings with
 * CUSTOMER_LOCATION_RESULT_CODE.
 */
public class MapControlDemo extends Activity implements View.OnClickListener, BaiduMap.OnMapClickListener {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_map_control_demo);
        initTitle();
        initView();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("点击地图选择客户位置");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.bmapView);
        BaiduMap baiduMap = mapView.getMap();
        // The activity itself receives map taps through onMapClick.
        baiduMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent();
        // Both coordinates travel as decimal strings from String.valueOf, so a tap at longitude
        // 113.32 gives "113.32", and the caller has to parse them back to numbers.
        intent.putExtra("longitude", String.valueOf(latLng.longitude));
        intent.putExtra("latitude", String.valueOf(latLng.latitude));
        // The result code comes from Contacts rather than being RESULT_OK, and the extras keys are
        // the plain strings above.
        setResult(Contacts.CUSTOMER_LOCATION_RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
