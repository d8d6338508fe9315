/*
 * Computes a fuel station's cost and profit per liter and per ton from five editable inputs:
 * retail price, purchase price per ton, freight per ton, density and tons bought. The inputs are
 * filled from several sources: the first market quotation fetched at start (purchase price and
 * density), the province retail price for the oil type chosen in the spinner, and the results
 * returned by the province and quotation picker screens. Every change to any of the five fields,
 * whether typed or set by code, runs the shared textWatcher. The watcher rebuilds the outputs from
 * all five fields at once.
 */
package com.evmevo.tbk.oilmanager.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.ProvinceB;
import com.evmevo.tbk.oilmanager.bean.ProvinceOilPriceB;
import com.evmevo.tbk.oilmanager.bean.RecommendOilListB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.Contacts;

/**
 * 加油站利润计算
 */
public class ProfitCalculatorActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_per_tun_oil_liter;
    private TextView tv_price_per_liter;
    private TextView tv_profit_per_liter;
    private TextView tv_profit_per_tun;
    private EditText et_buy_count;
    private TextView tv_cost;
    private TextView tv_show_buy_tun;
    private TextView tv_profit_gross_tun;
    private TextView tv_show_sale_tun;
    private TextView tv_province;
    private TextView tv_btn_select_province;
    private EditText et_sale_price;
    private Spinner sp_oil_type;
    /**
     * Label of the spinner's selected entry; initData compares it to fixed labels to choose which
     * price from the reply fills et_sale_price.
     */
    private String oil_type;
    private LinearLayout tv_btn_select_oil;
    private TextView tv_select_oil;
    private EditText et_buy_price_per_tun;
    private EditText et_freight_price_per_tun;
    private EditText et_density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        setContentView(R.layout.activity_profit_calculator);
        initTitle();
        initView();
    }

    /**
     * Binds the views, seeds every input and output with 0 and wires the shared watcher, then
     * starts the market quotation request that prefills the oil name, purchase price and density.
     */
    private void initView() {
        tv_per_tun_oil_liter = (TextView) findViewById(R.id.tv_per_tun_oil_liter);
        tv_price_per_liter = (TextView) findViewById(R.id.tv_price_per_liter);
        tv_profit_per_liter = (TextView) findViewById(R.id.tv_profit_per_liter);
        tv_profit_per_tun = (TextView) findViewById(R.id.tv_profit_per_tun);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_show_buy_tun = (TextView) findViewById(R.id.tv_show_buy_tun);
        // The purchase and sale labels start at 0 tons and are rewritten with the entered ton
        // count once the calculation reaches those steps.
        tv_show_buy_tun.setText("采购0吨成本");
        tv_profit_gross_tun = (TextView) findViewById(R.id.tv_profit_gross_tun);
        tv_show_sale_tun = (TextView) findViewById(R.id.tv_show_sale_tun);
        tv_show_sale_tun.setText("销售0吨利润");

        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_btn_select_province = (TextView) findViewById(R.id.tv_btn_select_province);
        tv_btn_select_province.setOnClickListener(this);//省份点击事件
        sp_oil_type = (Spinner) findViewById(R.id.sp_oil_type);
        String[] spinner_oil_type = getResources().getStringArray(R.array.spinner_oil_type);
        // Starts with the first array entry, so initData has a label to compare before any
        // selection callback has run.
        oil_type = spinner_oil_type[0];
        sp_oil_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection refetches the provinces and the retail price for the new oil
                // type, including the selection the Spinner reports when it is first laid out.
                oil_type = spinner_oil_type[position];
                initData();//进入后默认+点击监听
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                oil_type = spinner_oil_type[0];
            }
        });
        et_sale_price = (EditText) findViewById(R.id.et_sale_price);//实时零售价
        tv_btn_select_oil = (LinearLayout) findViewById(R.id.tv_btn_select_oil);
        tv_btn_select_oil.setOnClickListener(this);//选择油品点击事件
        tv_select_oil = (TextView) findViewById(R.id.tv_select_oil);//油品
        et_buy_price_per_tun = (EditText) findViewById(R.id.et_buy_price_per_tun);//采购价格
        et_freight_price_per_tun = (EditText) findViewById(R.id.et_freight_price_per_tun);//每吨运费
        et_density = (EditText) findViewById(R.id.et_density);//油品密度
        et_buy_count = (EditText) findViewById(R.id.et_buy_count);//采购吨数

        // The outputs and the input defaults below are all set before addTextChangedListener, so
        // none of these setText calls triggers a recalculation.
        tv_per_tun_oil_liter.setText("0");//每吨油品的升数
        tv_price_per_liter.setText("0");//每升成本
        tv_profit_per_liter.setText("0");//每升利润
        tv_profit_per_tun.setText("0");//每吨利润
        tv_cost.setText("0");//采购吨数成本
        tv_profit_gross_tun.setText("0");//销售吨数利润
        et_sale_price.setText("0");//实时零售价
        et_buy_price_per_tun.setText("0");//采购价格
        et_freight_price_per_tun.setText("0");//每吨运费
        et_density.setText("0");//油品密度
        et_buy_count.setText("0");//采购吨数
        // The same watcher serves all five inputs; it is a field initializer, so it already exists
        // when onCreate reaches this line.
        et_sale_price.addTextChangedListener(textWatcher);
        et_buy_price_per_tun.addTextChangedListener(textWatcher);
        et_freight_price_per_tun.addTextChangedListener(textWatcher);
        et_density.addTextChangedListener(textWatcher);
        et_buy_count.addTextChangedListener(textWatcher);

        // Prefills oil name, purchase price and density from the first market quotation. An empty
        // quotation list leaves the fields as they are.
        HomeHttpUtil.getMarketQuotation(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // A reply that does not start with '{' is ignored without feedback, and the fields
                // keep their zeros.
                if (obj.toString().startsWith("{")) {
                    //解析数据
                    RecommendOilListB recommendOilListB = JSON.parseObject(obj.toString(), RecommendOilListB.class);
                    if (recommendOilListB.getQuotations().isEmpty()) {
                        return;
                    }
                    RecommendOilListB.RecommendsBean recommendsBean = recommendOilListB.getQuotations().get(0);//默认选中第一个油品
                    String oilName = recommendsBean.getOilName();
                    double oilPrice = recommendsBean.getOilPrice();
                    double density = recommendsBean.getDensity();
                    tv_select_oil.setText(oilName);
                    // Setting these two inputs fires textWatcher, so the outputs refresh with the
                    // quoted values; a double prints with a decimal point, e.g. 7000.0.
                    et_buy_price_per_tun.setText(oilPrice + "");
                    et_density.setText(density + "");
                }
            }
        });
    }

    /**
     * Fetches the province list, shows the first province while none is shown yet, then loads the
     * shown province's retail price for the selected oil type into et_sale_price.
     */
    private void initData() {
        HomeHttpUtil.getProvices(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                if (obj.toString().startsWith("{")) {
                    //解析数据
                    ProvinceB provinceB = JSON.parseObject(obj.toString(), ProvinceB.class);
                    // Only the first province in the list is read; its name loses its last
                    // character, the same trimming onActivityResult applies to a picked province.
                    final String fullName = provinceB.getProvices().get(0).getProvice();
                    String firstProvince = fullName.substring(0, fullName.length() - 1);
                    // A province already shown, whether from an earlier load or from the picker,
                    // is kept; only an empty view receives the first province.
                    if (tv_province.getText().length() == 0) {
                        tv_province.setText(firstProvince);
                    }
                    ///获取 当天的省市油价数据
                    String province = tv_province.getText().toString().trim();
                    String params[] = {"provice", province};
                    HomeHttpUtil.getProvicePrice(ProfitCalculatorActivity.this, params, new HttpResultCallBack(ProfitCalculatorActivity.this) {
                        @Override
                        public void success(Object obj) {
                            // A reply not starting with '{' means the province has no data, so a
                            // toast is shown and et_sale_price keeps its previous value.
                            if (obj.toString().startsWith("{")) {
                                //正常数据
                                //解析数据
                                ProvinceOilPriceB provinceOilPriceB = JSON.parseObject(obj.toString(), ProvinceOilPriceB.class);
                                //根据下拉菜单选中的油品，设置当前油品的零售价
                                if (oil_type.equals("0#柴油")) {
                                    // Only the four listed labels set a price, and any other label
                                    // leaves et_sale_price unchanged; setting the text fires
                                    // textWatcher, which refreshes every profit figure.
                                    et_sale_price.setText(provinceOilPriceB.getDiesel0() + "");
                                } else if (oil_type.equals("-10#柴油")) {
                                    et_sale_price.setText(provinceOilPriceB.getGasoline90() + "");
                                } else if (oil_type.equals("-20#柴油")) {
                                    et_sale_price.setText(provinceOilPriceB.getGasoline93() + "");
                                } else if (oil_type.equals("-35#柴油")) {
                                    et_sale_price.setText(provinceOilPriceB.getGasoline97() + "");
                                }
                            } else {
                                Toast.makeText(ProfitCalculatorActivity.this, "该省份无数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Shared by all five inputs; any edit rebuilds the outputs from the current text of all five,
     * so the order in which fields are filled does not matter.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty or non-numeric field makes Double.parseDouble throw; the catch swallows the
            // exception, so all outputs keep their last values until every field parses again.
            try {
                //获取文本，进行相应的处理
                String sale_price_str = et_sale_price.getText().toString();//零售价
                String buy_price_str = et_buy_price_per_tun.getText().toString();//采购价
                String freight_price_str = et_freight_price_per_tun.getText().toString();//运费
                String density_str = et_density.getText().toString();//密度
                String buy_count_str = et_buy_count.getText().toString();//吨数

                double sale_price = Double.parseDouble(sale_price_str);
                double buy_price = Double.parseDouble(buy_price_str);
                double freight_price = Double.parseDouble(freight_price_str);
                double density = Double.parseDouble(density_str);
                double buy_count = Double.parseDouble(buy_count_str);

                //每吨是多少升
                if (density != 0 && !"".equals(density_str)) {
                    // Liters per ton is 1000 / density * 1000, so a density of 840 gives 1190.48;
                    // a zero density shows 0.00 and leaves the later outputs at their previous
                    // values.
                    double litersPerTon = 1000.0 / density * 1000;
                    tv_per_tun_oil_liter.setText(String.format("%.2f", litersPerTon));
                    //采购每升成本
                    if (buy_price != 0 && !"".equals(buy_price_str) && !"".equals(freight_price_str)) {
                        // Spreads purchase price plus freight over the liters in a ton: (7000 +
                        // 200) / 1190.48 = 6.05.
                        double costPerLiter = (buy_price + freight_price) / (1000.0 / density * 1000);
                        tv_price_per_liter.setText(String.format("%.2f", costPerLiter));
                        //每升利润（元）
                        if (sale_price != 0 && !"".equals(sale_price_str)) {
                            // Retail price minus cost per liter: 7.5 - 6.048 = 1.45.
                            double profitPerLiter = sale_price - (buy_price + freight_price) / (1000.0 / density * 1000);
                            tv_profit_per_liter.setText(String.format("%.2f", profitPerLiter));
                            //每吨利润（元）
                            if (sale_price != 0 && !"".equals(sale_price_str)) {
                                // Retail takings of a full ton minus its purchase-plus-freight
                                // cost: 1190.48 * 7.5 - 7200 = 1728.57.
                                double profitPerTon = 1000.0 / density * 1000 * sale_price - (buy_price + freight_price);
                                tv_profit_per_tun.setText(String.format("%.2f", profitPerTon));
                                //采购吨数成本（元）
                                if (buy_price != 0 && buy_count != 0 && !"".equals(buy_count_str) && !"".equals(freight_price_str) && !"".equals(buy_count_str)) {
                                    // Purchase-plus-freight cost of all tons bought: 7200 * 10 =
                                    // 72000.00.
                                    double purchaseCost = (buy_price + freight_price) * buy_count;
                                    tv_cost.setText(String.format("%.2f", purchaseCost));
                                    // buy_count is a double, so the label reads with a decimal,
                                    // e.g. 采购10.0吨成本.
                                    tv_show_buy_tun.setText("采购" + buy_count + "吨成本");//吨数成本
                                    //销售吨数利润（元）
                                    if (buy_count != 0 && !"".equals(buy_count_str)) {
                                        // Profit per ton times tons bought: 1728.57 * 10 =
                                        // 17285.71.
                                        double grossProfit = (1000.0 / density * 1000 * sale_price - (buy_price + freight_price)) * buy_count;
                                        tv_profit_gross_tun.setText(String.format("%.2f", grossProfit));
                                        tv_show_sale_tun.setText("销售" + buy_count + "吨利润");//销售吨数利润
                                    } else {
                                        //销售吨数利润（元）
                                        tv_profit_gross_tun.setText(String.format("%.2f", 0.0));
                                        tv_show_sale_tun.setText("销售0吨利润");//销售吨数利润
                                    }
                                } else {
                                    tv_cost.setText(String.format("%.2f", 0.0));
                                    tv_show_buy_tun.setText("采购0吨成本");//吨数成本
                                }
                            } else {
                                tv_profit_per_tun.setText(String.format("%.2f", 0.0));
                            }
                        } else {
                            tv_profit_per_liter.setText(String.format("%.2f", 0.0));
                        }
                    } else {
                        tv_price_per_liter.setText(String.format("%.2f", 0.0));
                    }
                } else {
                    tv_per_tun_oil_liter.setText(String.format("%.2f", 0.0));
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sets the fixed title and routes the back arrow to onClick, which finishes the screen.
     */
    private void initTitle() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title.setText("加油站利润计算器");
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_select_province:
                //选择省份
                Intent i = new Intent(this, SelectProvinceActivity.class);
                // The choice comes back through onActivityResult only when the picker returns
                // SELECT_PROVINCE_RESULT_CODE.
                startActivityForResult(i, Contacts.SELECT_PROVINCE_REQUEST_CODE);
                break;
            case R.id.tv_btn_select_oil:
                //选择市场行情
                Intent i2 = new Intent(this, SelectMarketQuotationActivity.class);
                // Puts SelectMarketQuotationActivity into pick mode.
                i2.putExtra("select",true);
                startActivityForResult(i2, Contacts.GET_MARKET_QUOTATION_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择省份
        if (requestCode == Contacts.SELECT_PROVINCE_REQUEST_CODE && resultCode == Contacts.SELECT_PROVINCE_RESULT_CODE) {
            if (data != null) {
                String select_province_bean = data.getStringExtra(Contacts.SELECT_PROVINCE_BEAN);
                //截取省份
                String province = select_province_bean.substring(0, select_province_bean.length() - 1);
                tv_province.setText(province);
                // initData keeps the province just picked and loads its retail price.
                initData();
            }
        }
        //从市场行情获取数据到页面
        if (requestCode == Contacts.GET_MARKET_QUOTATION_REQUEST_CODE && resultCode == Contacts.GET_MARKET_QUOTATION_RESULT_CODE) {
            if (data != null) {
                // The picked quotation arrives as a Serializable under marketData; writing the
                // price and density fires textWatcher so the results refresh, while et_sale_price
                // is left as it was.
                RecommendOilListB.RecommendsBean marketData = (RecommendOilListB.RecommendsBean)data.getSerializableExtra("marketData");
                tv_select_oil.setText(marketData.getOilName());
                et_buy_price_per_tun.setText(marketData.getOilPrice()+"");
                et_density.setText(marketData.getDensity()+"");
            }
        }
    }
}
