/*
 * Shows the four retail prices the server returns for one province. On start it loads the province
 * list, shows the first province and requests that province's prices. Tapping the province row
 * opens SelectProvinceActivity, and a returned choice replaces the name, zeroes the four prices
 * and runs the same load again. The two requests are chained, so prices are requested only after
 * the province list reply arrives.
 */
package com.evmevo.tbk.oilmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.ProvinceB;
import com.evmevo.tbk.oilmanager.bean.ProvinceOilPriceB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.Contacts;

/**
 * 按地区查询
 */
public class SearchOilPriceActivity extends Activity implements View.OnClickListener {
    /**
     * Clickable row that opens the province picker; the province name itself is shown in
     * tv_province.
     */
    private LinearLayout ll_province;
    private TextView tv_province;
    private TextView tv_oil_price_1;
    private TextView tv_oil_price_2;
    private TextView tv_oil_price_3;
    private TextView tv_oil_price_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        setContentView(R.layout.activity_search_oil_price);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("油价查询");
    }

    /**
     * Fetches the province list and, while no province is shown yet, shows the first entry with its
     * last character dropped; then asks for the shown province's prices.
     */
    private void initData() {
        HomeHttpUtil.getProvices(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // A province list reply that does not start with '{' is ignored, and no price
                // request is made.
                if (obj.toString().startsWith("{")) {
                    //解析数据
                    ProvinceB provinceB = JSON.parseObject(obj.toString(), ProvinceB.class);
                    String firstProvince = provinceB.getProvices().get(0).getProvice();
                    firstProvince = firstProvince.substring(0, firstProvince.length() - 1);
                    // A province already shown is kept, so a choice from the picker survives the
                    // reload and only an empty view gets the first province.
                    if (tv_province.getText().length() == 0) {
                        tv_province.setText(firstProvince);
                    }
                    ///获取 当天的省市油价数据
                    String province = tv_province.getText().toString();
                    String params[] = {"provice", province};
                    HomeHttpUtil.getProvicePrice(SearchOilPriceActivity.this, params, new HttpResultCallBack(SearchOilPriceActivity.this) {
                        @Override
                        public void success(Object obj) {
                            if (obj.toString().startsWith("{")) {
                                //正常数据
                                //解析数据
                                ProvinceOilPriceB provinceOilPriceB = JSON.parseObject(obj.toString(), ProvinceOilPriceB.class);
                                // The four TextViews take the reply's diesel0, gasoline90,
                                // gasoline93 and gasoline97 values in that order, printed with a
                                // decimal point.
                                tv_oil_price_1.setText(provinceOilPriceB.getDiesel0() + "");
                                tv_oil_price_2.setText(provinceOilPriceB.getGasoline90() + "");
                                tv_oil_price_3.setText(provinceOilPriceB.getGasoline93() + "");
                                tv_oil_price_4.setText(provinceOilPriceB.getGasoline97() + "");
                            } else {
                                // On a reply without '{' the prices stay at whatever they showed
                                // before; after a pick they are 0.
                                Toast.makeText(SearchOilPriceActivity.this, "该地区无数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });
    }

    private void initView() {
        ll_province = (LinearLayout) findViewById(R.id.ll_province);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_oil_price_1 = (TextView) findViewById(R.id.tv_oil_price_1);
        tv_oil_price_2 = (TextView) findViewById(R.id.tv_oil_price_2);
        tv_oil_price_3 = (TextView) findViewById(R.id.tv_oil_price_3);
        tv_oil_price_4 = (TextView) findViewById(R.id.tv_oil_price_4);
        ll_province.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_province:
                //省份选择
                Intent intent = new Intent(this, SelectProvinceActivity.class);
                startActivityForResult(intent, Contacts.SELECT_PROVINCE_REQUEST_CODE);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Contacts.SELECT_PROVINCE_REQUEST_CODE && resultCode == Contacts.SELECT_PROVINCE_RESULT_CODE) {
            if (data != null) {
                String select_province_bean = data.getStringExtra(Contacts.SELECT_PROVINCE_BEAN);
                //截取省份
                String province = select_province_bean.substring(0, select_province_bean.length() - 1);
                tv_province.setText(province);
                // Prices are zeroed before the new request, so a province with no data shows 0
                // rather than the previous province's prices.
                tv_oil_price_1.setText("0");
                tv_oil_price_2.setText("0");
                tv_oil_price_3.setText("0");
                tv_oil_price_4.setText("0");
                // initData keeps the province just chosen and fetches its prices.
                initData();
            }
        }
    }
}
