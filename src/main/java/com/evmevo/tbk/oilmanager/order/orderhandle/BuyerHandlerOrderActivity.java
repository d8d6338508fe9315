/*
 * Shows one order, looked up by the id in the launching Intent, and lets a buyer fill in the
 * purchase details and submit them. onCreate binds the views in initTitle and initView, then
 * initData fetches the order through OrderHttpUtil, parses the JSON reply with fastjson and fills
 * every field. Editing is enabled only when the order's reserve1 state equals
 * ORDER_STATE_UNDER_REVIEW. Tapping the company row opens GetCompanyInfoActivity, and the supplier
 * it returns through onActivityResult fills the company, principal and phone fields. The commit
 * button checks the required fields and sends them with the state ORDER_STATE_IN_TRANSIT, closing
 * the screen when the server answers "true".
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.CompanyInfoB;
import com.evmevo.tbk.oilmanager.bean.OrderInfoB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.order.getinfo.GetCompanyInfoActivity;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;

/**
 * 采购
 */

public class BuyerHandlerOrderActivity extends Activity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_buyer_handler_order_id;
    private TextView tv_buyer_handler_order_time;
    private TextView tv_buyer_handler_order_oil_name;
    private TextView tv_buyer_handler_order_oil_count;
    private TextView tv_buyer_handler_order_oil_path;
    private TextView tv_buyer_handler_order_customer_name;
    private TextView tv_buyer_handler_order_customer_phone;
    /**
     * Declared as a TextView despite its et_ prefix; it is only ever written from the loaded
     * order's charge object.
     */
    private TextView et_buyer_handler_order_charge_name;
    private TextView et_buyer_handler_order_charge_phone;
    private TextView tv_buyer_handler_order_logistics_name;
    private TextView tv_buyer_handler_order_logistics_phone;
    private TextView tv_buyer_handler_order_oil_price;
    private TextView tv_buyer_handler_order_logistics_price;
    private TextView tv_buyer_handler_order_logistics_actualfreight;
    private TextView tv_buyer_handler_order_vehicle_information;
    private TextView tv_buyer_handler_order_charger_mark;
    private TextView tv_buyer_handler_order_logistics_mark;
    private TextView tv_buyer_handler_order_financial_mark;
    /**
     * One of the two editable inputs; initData enables it only for an order under review.
     */
    private EditText et_buyer_handler_order_buyer_mark;
    /**
     * Filled either from the loaded order or from a supplier picked in GetCompanyInfoActivity, and
     * read back on commit as the stock company.
     */
    private TextView et_buyer_handler_order_stock_company;
    private TextView et_buyer_handler_order_stock_company_principal_name;
    private TextView et_buyer_handler_order_stock_company_principal_phone;
    /**
     * Opens the supplier picker; initData switches its clickability on or off by order state.
     */
    private LinearLayout ll_company;
    /**
     * Holds the purchase price; commit rejects it when empty or "0.0" and sends it through
     * ParserUtil.getNumbers.
     */
    private EditText et_buyer_handler_order_stock_price;
    private TextView tv_btn_commit;
    private TextView tv_show_company;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The layout must be set before initTitle and initView, because findViewById finds nothing
        // without it.
        setContentView(R.layout.activity_buyer_handler_order);
        initTitle();
        initView();
        // Runs last so that every field is already bound when the response callback writes into
        // it.
        initData();
    }

    private void initData() {
        // Falls back to -1 when the extra is missing; then no request is made and the views keep
        // their layout defaults.
        int id = getIntent().getIntExtra(Contacts.ORDER_ID, -1);//订单id
        // Request parameters are a flat array of alternating keys and values, e.g. {"id", "42"}.
        String[] params = {"id", id + ""};
        if (id != -1) {
            OrderHttpUtil.getOrderById(this, params, new HttpResultCallBack(this) {
                @Override
                public void success(Object obj) {
                    // Only a reply that looks like a JSON object is parsed; any other reply is
                    // silently ignored.
                    if (obj.toString().startsWith("{")) {
                        try {
                            OrderInfoB orderInfoB = JSON.parseObject(obj.toString(), OrderInfoB.class);
                            final OrderInfoB.OrdersWithBLOBsBean ordersWithBLOBs = orderInfoB.getOrdersWithBLOBs();
                            // Appending "" turns a null value into the text "null", which
                            // getChangeString then blanks, so a missing id shows as an empty
                            // field.
                            tv_buyer_handler_order_id.setText(getChangeString(ordersWithBLOBs.getId() + ""));
                            tv_buyer_handler_order_time.setText(getChangeString(ordersWithBLOBs.getOrdertime() + ""));
                            tv_buyer_handler_order_oil_name.setText(getChangeString(ordersWithBLOBs.getOilname() + ""));
                            // The unit is added after blanking, so a null or 0.0 count still
                            // displays as just "吨".
                            tv_buyer_handler_order_oil_count.setText(getChangeString(ordersWithBLOBs.getOrdercount() + "") + "吨");
                            tv_buyer_handler_order_oil_path.setText(getChangeString(ordersWithBLOBs.getLoadingcity() + "--->" + ordersWithBLOBs.getUnloadingcity()));
                            tv_buyer_handler_order_customer_name.setText(getChangeString(ordersWithBLOBs.getCustomername() + ""));
                            tv_buyer_handler_order_customer_phone.setText(getChangeString(ordersWithBLOBs.getCustomerphone() + ""));
                            // The charge and logistics people are optional nested objects; when
                            // absent, their views keep whatever text the layout gives them.
                            if (orderInfoB.getCharge() != null) {
                                et_buyer_handler_order_charge_name.setText(getChangeString(orderInfoB.getCharge().getUsername() + ""));
                                et_buyer_handler_order_charge_phone.setText(getChangeString(orderInfoB.getCharge().getPhone() + ""));
                            }
                            if (orderInfoB.getLogistics() != null) {
                                tv_buyer_handler_order_logistics_name.setText(getChangeString(orderInfoB.getLogistics().getUsername() + ""));
                                tv_buyer_handler_order_logistics_phone.setText(getChangeString(orderInfoB.getLogistics().getPhone() + ""));
                            }
                            // Same pattern as the count: a 0.0 price becomes "" and the view shows
                            // only "元/吨".
                            tv_buyer_handler_order_oil_price.setText(getChangeString(ordersWithBLOBs.getOilprice() + "") + "元/吨");
                            tv_buyer_handler_order_logistics_price.setText(getChangeString(ordersWithBLOBs.getCarriage() + "") + "元/吨");
                            tv_buyer_handler_order_logistics_actualfreight.setText(getChangeString(ordersWithBLOBs.getActualfreight() + "") + "元/吨");
                            tv_buyer_handler_order_vehicle_information.setText(getChangeString(ordersWithBLOBs.getVehicleinformation() + ""));
                            tv_buyer_handler_order_charger_mark.setText(getChangeString(ordersWithBLOBs.getChargeremark() + ""));
                            tv_buyer_handler_order_logistics_mark.setText(getChangeString(ordersWithBLOBs.getLogisticsremark() + ""));
                            tv_buyer_handler_order_financial_mark.setText(getChangeString(ordersWithBLOBs.getFinanceremark() + ""));
                            et_buyer_handler_order_buyer_mark.setText(getChangeString(ordersWithBLOBs.getBuyerremark() + ""));
                            et_buyer_handler_order_stock_company.setText(getChangeString(ordersWithBLOBs.getStockcompany() + ""));
                            // Prefills the editable price; a stored 0.0 shows as empty, which the
                            // commit check would also reject.
                            et_buyer_handler_order_stock_price.setText(getChangeString(ordersWithBLOBs.getPleasedto() + ""));
                            et_buyer_handler_order_stock_company_principal_name.setText(getChangeString(ordersWithBLOBs.getPrincipal() + ""));
                            et_buyer_handler_order_stock_company_principal_phone.setText(getChangeString(ordersWithBLOBs.getPrincipalphone() + ""));
                            // Replaces the placeholder title with one that includes the state text
                            // ParserUtil maps from reserve1.
                            tv_title.setText("处理订单(" + ParserUtil.getStateByReserve(ordersWithBLOBs.getReserve1()) + ")");
                            // The constant is on the left so a null reserve1 gives false rather
                            // than throwing; only this state unlocks the remark, price, commit
                            // button and company row.
                            if (Contacts.ORDER_STATE_UNDER_REVIEW.equals(ordersWithBLOBs.getReserve1())) {
                                et_buyer_handler_order_buyer_mark.setEnabled(true);
                                et_buyer_handler_order_stock_price.setEnabled(true);
                                tv_btn_commit.setVisibility(View.VISIBLE);
                                ll_company.setClickable(true);
                                tv_show_company.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else {
                                et_buyer_handler_order_buyer_mark.setEnabled(false);
                                et_buyer_handler_order_stock_price.setEnabled(false);
                                tv_btn_commit.setVisibility(View.GONE);
                                ll_company.setClickable(false);
                                tv_show_company.setTextColor(getResources().getColor(R.color.public_text_color_dark));
                            }
                        } catch (Exception e) {
                            // Any parse or view error stops filling at that point; the fields set
                            // so far stay as they are, and the error is only logged.
                            Log.e("e", e.toString());
                        }
                    }
                }

                @Override
                public void progress(int progress) {
                    super.progress(progress);
                }
            });
        }
    }

    private void initView() {
        tv_buyer_handler_order_id = (TextView) findViewById(R.id.tv_buyer_handler_order_id);
        tv_buyer_handler_order_time = (TextView) findViewById(R.id.tv_buyer_handler_order_time);
        tv_buyer_handler_order_oil_name = (TextView) findViewById(R.id.tv_buyer_handler_order_oil_name);
        tv_buyer_handler_order_oil_count = (TextView) findViewById(R.id.tv_buyer_handler_order_oil_count);
        tv_buyer_handler_order_oil_path = (TextView) findViewById(R.id.tv_buyer_handler_order_oil_path);
        tv_buyer_handler_order_customer_name = (TextView) findViewById(R.id.tv_buyer_handler_order_customer_name);
        tv_buyer_handler_order_customer_phone = (TextView) findViewById(R.id.tv_buyer_handler_order_customer_phone);
        et_buyer_handler_order_charge_name = (TextView) findViewById(R.id.et_buyer_handler_order_charge_name);
        et_buyer_handler_order_charge_phone = (TextView) findViewById(R.id.et_buyer_handler_order_charge_phone);
        tv_buyer_handler_order_logistics_name = (TextView) findViewById(R.id.tv_buyer_handler_order_logistics_name);
        tv_buyer_handler_order_logistics_phone = (TextView) findViewById(R.id.tv_buyer_handler_order_logistics_phone);
        tv_buyer_handler_order_oil_price = (TextView) findViewById(R.id.tv_buyer_handler_order_oil_price);
        tv_buyer_handler_order_logistics_price = (TextView) findViewById(R.id.tv_buyer_handler_order_logistics_price);
        tv_buyer_handler_order_logistics_actualfreight = (TextView) findViewById(R.id.tv_buyer_handler_order_logistics_actualfreight);
        tv_buyer_handler_order_vehicle_information = (TextView) findViewById(R.id.tv_buyer_handler_order_vehicle_information);
        tv_buyer_handler_order_charger_mark = (TextView) findViewById(R.id.tv_buyer_handler_order_charger_mark);
        tv_buyer_handler_order_logistics_mark = (TextView) findViewById(R.id.tv_buyer_handler_order_logistics_mark);
        tv_buyer_handler_order_financial_mark = (TextView) findViewById(R.id.tv_buyer_handler_order_Financial_mark);
        et_buyer_handler_order_buyer_mark = (EditText) findViewById(R.id.et_buyer_handler_order_buyer_mark);
        et_buyer_handler_order_stock_company = (TextView) findViewById(R.id.et_buyer_handler_order_stock_company);
        et_buyer_handler_order_stock_company_principal_name = (TextView) findViewById(R.id.et_buyer_handler_order_stock_company_principal_name);
        et_buyer_handler_order_stock_company_principal_phone = (TextView) findViewById(R.id.et_buyer_handler_order_stock_company_principal_phone);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);
        et_buyer_handler_order_stock_price = (EditText) findViewById(R.id.et_buyer_handler_order_stock_price);
        tv_btn_commit = (TextView) findViewById(R.id.tv_btn_commit);
        tv_show_company = (TextView) findViewById(R.id.tv_show_company);
        // The back icon's listener is set in initTitle; these two complete the three ids handled
        // in onClick.
        tv_btn_commit.setOnClickListener(this);
        ll_company.setOnClickListener(this);
    }

    private void initTitle() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Temporary title until initData replaces it with the state suffix.
        tv_title.setText("处理订单");
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_company:
                // The result comes back through onActivityResult, which requires this request
                // code.
                Intent intent = new Intent(this, GetCompanyInfoActivity.class);
                // Matched in onActivityResult together with GET_COMPANY_RESULT_CODE.
                startActivityForResult(intent, Contacts.GET_COMPANY_REQUEST_CODE);
                break;
            case R.id.tv_btn_commit:
                // The id is read from the Intent again rather than stored; a missing extra gives
                // "-1", which passes the non-empty check below.
                String id = getIntent().getIntExtra(Contacts.ORDER_ID, -1) + "";//订单id
                String principal = et_buyer_handler_order_stock_company_principal_name.getText().toString().trim();//负责人
                String principalphone = et_buyer_handler_order_stock_company_principal_phone.getText().toString().trim();//负责人电话
                String buyerremark = et_buyer_handler_order_buyer_mark.getText().toString().trim();//采购备注
                String stockcompany = et_buyer_handler_order_stock_company.getText().toString().trim();//进货公司
                String pleasedto = et_buyer_handler_order_stock_price.getText().toString().trim();//进货价
                // Submitting always moves the order to the in-transit state, whatever the user
                // entered.
                String reserve1 = Contacts.ORDER_STATE_IN_TRANSIT;//订单状态
                // The checks run in order, and the first failure shows a toast and returns without
                // sending anything.
                if (id == null || reserve1 == null || "".equals(id) || "".equals(reserve1)) {
                    Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (principal == null || "".equals(principal)) {
                    Toast.makeText(this, "未填写负责人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (principalphone == null || "".equals(principalphone)) {
                    Toast.makeText(this, "未填写负责人电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (stockcompany == null || "".equals(stockcompany)) {
                    Toast.makeText(this, "未填写进货公司", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the literal "0.0" counts as a zero price; input such as "0" or "0.00"
                // passes this check.
                if (pleasedto == null || "".equals(pleasedto) || "0.0".equals(pleasedto)) {
                    Toast.makeText(this, "未填写进货价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same alternating key/value layout as the fetch; buyerremark is sent even when
                // empty because it is never validated.
                String[] param = {"buyerremark", buyerremark, "id", id + "", "principal", principal, "principalphone", principalphone,
                        "stockcompany", stockcompany, "pleasedto", ParserUtil.getNumbers(pleasedto), "reserve1", reserve1};
                // The application context is used for the request and its toasts, not the
                // Activity.
                OrderHttpUtil.doUpDataOrderById(getApplicationContext(), param, new HttpResultCallBack(getApplicationContext()) {
                    @Override
                    public void success(Object obj) {
                        // Only the exact reply "true" counts as success and closes the screen; any
                        // other reply is shown in the failure toast.
                        if ("true".equals(obj.toString())) {
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "提交失败:" + obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void progress(int progress) {
                        super.progress(progress);
                    }
                });
                break;
            case R.id.iv_back:
                // Closes without sending anything; edits made on this screen are discarded.
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different result code is ignored, so the current company fields
        // stay unchanged.
        if (requestCode == Contacts.GET_COMPANY_REQUEST_CODE && resultCode == Contacts.GET_COMPANY_RESULT_CODE && data != null) {
            // The extra SUPPLIERS_BEAN must hold a CompanyInfoB.SuppliersBean, or this cast throws.
            CompanyInfoB.SuppliersBean supplier = (CompanyInfoB.SuppliersBean) data.getSerializableExtra(Contacts.SUPPLIERS_BEAN);
            // Unlike initData, these values skip getChangeString, so a null field shows as the
            // text "null".
            et_buyer_handler_order_stock_company.setText(supplier.getCompany() + "");
            et_buyer_handler_order_stock_company_principal_name.setText(supplier.getPrincipal() + "");
            et_buyer_handler_order_stock_company_principal_phone.setText(supplier.getPrincipalphone() + "");
        }
    }

    /**
     * Returns "" when the argument is exactly "null" or "0.0" and returns it unchanged otherwise,
     * e.g. "0.0" gives "" and "12.5" stays "12.5"; calling it with a null reference throws, but
     * every caller passes a concatenated string.
     */
    public String getChangeString(String string) {
        if (string.equals("null") || string.equals("0.0")) {
            return "";
        } else {
            return string;
        }
    }
}
