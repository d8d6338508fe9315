/*
 * Fetches the province list through HomeHttpUtil.getProvices when the screen is created, shows
 * each province name in a plain list, and on a tap hands the chosen name back to the caller and
 * closes. The list and its click listener are set up only after the answer arrives, so until then,
 * and whenever the answer is not a JSON object, the screen shows an empty list. The back arrow
 * closes without setting a result, so the caller sees the default RESULT_CANCELED.
 */
package com.evmevo.tbk.oilmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.ProvinceB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份: lists the server's provinces; a tap returns the full name (e.g. "广东省") under
 * SELECT_PROVINCE_BEAN with SELECT_PROVINCE_RESULT_CODE.
 */
public class SelectProvinceActivity extends Activity implements View.OnClickListener {
    private ListView lv_provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_select_province);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择省份");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        lv_provinces = (ListView) findViewById(R.id.lv_provinces);
    }

    private void initData() {
        HomeHttpUtil.getProvices(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // Answers that do not start with "{" are ignored and leave the list empty with no
                // message. Request failures reach only the inherited fail, which logs them.
                if (obj.toString().startsWith("{")) {
                    ProvinceB provinceB = JSON.parseObject(obj.toString(), ProvinceB.class);
                    // Final so the click listener below can read it. The adapter shows this same
                    // list, so a row position indexes it directly: tapping the third row returns
                    // provinces.get(2).
                    final List<String> provinces = new ArrayList<String>();
                    for (ProvinceB.ProvicesBean provicesBean : provinceB.getProvices()) {
                        provinces.add(provicesBean.getProvice());
                    }
                    lv_provinces.setAdapter(new ArrayAdapter<String>(SelectProvinceActivity.this, android.R.layout.simple_list_item_1, provinces));
                    lv_provinces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra(Contacts.SELECT_PROVINCE_BEAN, provinces.get(position));
                            // The caller tells this answer apart by the result code from Contacts,
                            // not by RESULT_OK.
                            setResult(Contacts.SELECT_PROVINCE_RESULT_CODE, intent);
                            finish();
                        }
                    });
                }
            }
        });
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
