/*
 * Collects the details of a new oil order and sends them to the server. Some values are typed into
 * edit boxes. Others come back from four picker screens started for a result: oil, customer,
 * logistics worker and map location. Those picked values are kept in fields by onActivityResult
 * until the create button is clicked. A click on create reads the boxes, checks the required
 * values in a fixed order, asks for confirmation in a dialog, and then posts the order through
 * OrderHttpUtil.doCreateOrder. The activity closes only when the server reply reads "true".
 */
package com.evmevo.tbk.oilmanager.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.CustomerB;
import com.evmevo.tbk.oilmanager.bean.LogisticsWorkerB;
import com.evmevo.tbk.oilmanager.bean.OilProductB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.getinfo.GetCustomerActivity;
import com.evmevo.tbk.oilmanager.order.getinfo.GetLogisticsWorkerActivity;
import com.evmevo.tbk.oilmanager.order.getinfo.SearchAllOilActivity;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;

@SuppressWarnings("ALL")
public class CreateOrderActivity extends Activity implements View.OnClickListener {
    /**
     * Shows the picked oil name; clicking it opens the oil picker, and its text is never read back
     * on create.
     */
    private TextView tv_add_order_oil_name;
    private EditText et_add_order_oil_count;
    private EditText et_add_order_oil_price;
    private EditText et_add_order_oil_loading_city;
    private EditText et_add_order_oil_unloading_city;
    private EditText et_add_order_oil_custom_name;
    private EditText et_add_order_oil_custom_phone;
    /**
     * Shows the picked worker's name and phone; clicking it opens the worker picker.
     */
    private TextView tv_add_order_oil_logistics_worker;
    private EditText et_add_order_oil_logistics_price;
    private EditText et_add_order_oil_charger_mark;
    private TextView tv_btn_create;
    /**
     * Both shows the chosen coordinates and, when clicked, opens the map screen to pick them.
     */
    private TextView tv_charge_handler_order_customer_location;
    private TextView tv_btn_customer;

    /**
     * Set only from the oil picker result, so it stays null until a product is chosen and the
     * create click stops at the first check.
     */
    private String order_oil_name;
    /**
     * These fields are refilled from the edit boxes on every create click, so they hold the screen
     * contents of the latest attempt.
     */
    private String order_oil_count;
    private String order_oil_price;
    private String order_oil_loading_city;
    private String order_oil_unloading_city;
    private String order_oil_custom_name;
    private String order_oil_custom_phone;
    /**
     * The picked worker's uid as a string, set only from the worker picker and sent under the key
     * uid.
     */
    private String order_oil_logistics_worker;
    private String order_oil_logistics_price;
    private String order_oil_charger_mark;
    /**
     * Filled by the map picker or the customer picker, whichever returned last.
     */
    private String longitude;
    private String latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_create_order);
        // Must follow setContentView, because findViewById looks in the inflated layout and would
        // return null before it.
        initView();
    }

    private void initView() {
        tv_add_order_oil_name = (TextView) findViewById(R.id.tv_add_order_oil_name);
        et_add_order_oil_count = (EditText) findViewById(R.id.et_add_order_oil_count);
        et_add_order_oil_price = (EditText) findViewById(R.id.et_add_order_oil_price);
        et_add_order_oil_loading_city = (EditText) findViewById(R.id.et_add_order_oil_loading_city);
        et_add_order_oil_unloading_city = (EditText) findViewById(R.id.et_add_order_oil_unloading_city);
        et_add_order_oil_custom_name = (EditText) findViewById(R.id.et_add_order_oil_custom_name);
        et_add_order_oil_custom_phone = (EditText) findViewById(R.id.et_add_order_oil_custom_phone);
        tv_add_order_oil_logistics_worker = (TextView) findViewById(R.id.tv_add_order_oil_logistics_worker);
        et_add_order_oil_logistics_price = (EditText) findViewById(R.id.et_add_order_oil_logistics_price);
        et_add_order_oil_charger_mark = (EditText) findViewById(R.id.et_add_order_oil_charger_mark);
        tv_btn_create = (TextView) findViewById(R.id.tv_btn_create);
        tv_charge_handler_order_customer_location = (TextView) findViewById(R.id.tv_charge_handler_order_customer_location);
        tv_btn_customer = (TextView) findViewById(R.id.tv_btn_customer);
        // All five clickable views share this activity as their listener; onClick tells them apart
        // by view id.
        tv_btn_customer.setOnClickListener(this);
        tv_add_order_oil_name.setOnClickListener(this);
        tv_add_order_oil_logistics_worker.setOnClickListener(this);
        tv_btn_create.setOnClickListener(this);
        tv_charge_handler_order_customer_location.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Assigned only in the create branch, where it feeds the confirmation dialog.
        DialogInterface.OnClickListener dialogOnClickListener;
        switch (v.getId()) {
            case R.id.tv_add_order_oil_name://选择油品
                Intent search_oil_intent = new Intent(this, SearchAllOilActivity.class);
                // Each picker is started with its own request code, and onActivityResult uses that
                // code to route the reply.
                startActivityForResult(search_oil_intent, Contacts.SEARCH_ALL_OIL_REQUEST_CODE);
                break;
            case R.id.tv_btn_customer://客户信息
                Intent customerIntent = new Intent(this, GetCustomerActivity.class);
                startActivityForResult(customerIntent, Contacts.GET_CUSTOMER_REQUEST_CODE);
                break;
            case R.id.tv_charge_handler_order_customer_location://获取客户定位
                Intent locationSearchIntent = new Intent(this, MapControlDemo.class);
                startActivityForResult(locationSearchIntent, Contacts.CUSTOMER_LOCATION_REQUEST_CODE);
                break;
            case R.id.tv_add_order_oil_logistics_worker://选择物流员
                Intent logistics_worker_intent = new Intent(this, GetLogisticsWorkerActivity.class);
                startActivityForResult(logistics_worker_intent, Contacts.GET_LOGISTICS_WORKER_REQUEST_CODE);
                break;
            case R.id.tv_btn_create://创建订单
                //获取输入框数据
                order_oil_count = et_add_order_oil_count.getText().toString().trim();
                order_oil_loading_city = et_add_order_oil_loading_city.getText().toString().trim();
                order_oil_unloading_city = et_add_order_oil_unloading_city.getText().toString().trim();
                order_oil_price = et_add_order_oil_price.getText().toString().trim();
                order_oil_custom_name = et_add_order_oil_custom_name.getText().toString().trim();
                order_oil_custom_phone = et_add_order_oil_custom_phone.getText().toString().trim();
                order_oil_logistics_price = et_add_order_oil_logistics_price.getText().toString().trim();
                order_oil_charger_mark = et_add_order_oil_charger_mark.getText().toString().trim();
                // Only the first failing check shows a toast, in the order oil, count, price,
                // loading place, unloading place, customer name, phone, worker, freight,
                // coordinates. For example, with an oil picked and a blank count box, only the
                // count message appears. Text is trimmed, so a box holding only spaces counts as
                // empty. The charger remark is never checked and may be sent empty.
                if (order_oil_name == null || "".equals(order_oil_name)) {
                    Toast.makeText(this, "请输入油品名称", Toast.LENGTH_SHORT).show();
                } else if (order_oil_count == null || "".equals(order_oil_count)) {
                    Toast.makeText(this, "请输入订货数量", Toast.LENGTH_SHORT).show();
                } else if (order_oil_price == null || "".equals(order_oil_price)) {
                    Toast.makeText(this, "请输入油品价格", Toast.LENGTH_SHORT).show();
                } else if (order_oil_loading_city == null || "".equals(order_oil_loading_city)) {
                    Toast.makeText(this, "请输入提油地点", Toast.LENGTH_SHORT).show();
                } else if (order_oil_unloading_city == null || "".equals(order_oil_unloading_city)) {
                    Toast.makeText(this, "请输入卸货地点", Toast.LENGTH_SHORT).show();
                } else if (order_oil_custom_name == null || "".equals(order_oil_custom_name)) {
                    Toast.makeText(this, "请输入客户名称", Toast.LENGTH_SHORT).show();
                } else if (order_oil_custom_phone == null || "".equals(order_oil_custom_phone)) {
                    Toast.makeText(this, "请输入客户手机", Toast.LENGTH_SHORT).show();
                } else if (order_oil_logistics_worker == null || "".equals(order_oil_logistics_worker)) {
                    Toast.makeText(this, "选择送货员", Toast.LENGTH_SHORT).show();
                } else if (order_oil_logistics_price == null || "".equals(order_oil_logistics_price)) {
                    Toast.makeText(this, "请输入运费", Toast.LENGTH_SHORT).show();
                } else if (longitude == null || latitude == null || "".equals(longitude) || "".equals(latitude)) {
                            // Both coordinates must be non-null and non-empty. A picker can set
                            // them, so a customer pick alone is enough.
                            Toast.makeText(this, "请选择客户坐标", Toast.LENGTH_SHORT).show();
                } else {
                    //弹出Dialog，确认创建订单
                    dialogOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            createOrder();
                        }
                    };
                    // The dialog's one button, registered with setNegativeButton, calls
                    // createOrder; dismissing the dialog sends nothing and leaves the form filled.
                    new AlertDialog.Builder(this).setTitle("创建订单").setMessage("确认后生成新的订单").setNegativeButton("确定", dialogOnClickListener).show();
                }
                break;
        }
    }

    private void createOrder() {
        // Holds thirteen alternating key/value pairs, so each key's position must stay just before
        // its value. Count, price and freight go through ParserUtil.getNumbers. uid carries the
        // picked worker, and subid carries the uid from LoginReflectUtil.getUserB. The key
        // "ongitude" is sent as written. Unlike the other values, longitude and latitude are not
        // joined with "", so they rely on the earlier checks being non-null.
        String[] createOrderParams = {
                "oilname", order_oil_name + "",
                "ordercount", ParserUtil.getNumbers(order_oil_count) + "",
                "loadingcity", order_oil_loading_city + "",
                "unloadingcity", order_oil_unloading_city + "",
                "oilprice", ParserUtil.getNumbers(order_oil_price) + "",
                "customername", order_oil_custom_name + "",
                "customerphone", order_oil_custom_phone + "",
                "uid", order_oil_logistics_worker + "",
                "carriage", ParserUtil.getNumbers(order_oil_logistics_price) + "",
                "subid", LoginReflectUtil.getUserB(this).getUid() + "",
                "chargeremark", order_oil_charger_mark + "",
                "ongitude", longitude,
                "latitude", latitude
        };
        OrderHttpUtil.doCreateOrder(this, createOrderParams, new HttpResultCallBack(this) {
            @Override
            public void success(Object jsonResult) {
                // Only a result whose toString is exactly "true" shows the toast and closes the
                // screen; any other reply leaves the activity open with no message from here.
                if ("true".equals(jsonResult.toString())) {
                    // Uses the application context because this activity finishes on the next
                    // line.
                    Toast.makeText(CreateOrderActivity.this.getApplicationContext(), "创建成功", Toast.LENGTH_SHORT).show();
                    CreateOrderActivity.this.finish();
                }
            }

            @Override
            public void progress(int progress) {
                super.progress(progress);
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block needs both the matching request code and the picker's own result code, and it
        // ignores a null data intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Contacts.SEARCH_ALL_OIL_REQUEST_CODE && resultCode == Contacts.SEARCH_ALL_OIL_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The product comes back as a serializable in the extras bundle under
                // Contacts.OIL_PRODUCT, and its getCsname value becomes the order's oil name.
                OilProductB.CategoryCustomsBean.CategorysecondsBean oilProduct = (OilProductB.CategoryCustomsBean
                        .CategorysecondsBean) bundle.getSerializable(Contacts.OIL_PRODUCT);
                order_oil_name = oilProduct.getCsname();
                tv_add_order_oil_name.setText(order_oil_name);
                // Turns the text dark to show that a real choice has replaced the placeholder.
                tv_add_order_oil_name.setTextColor(getResources().getColor(R.color.public_text_color_dark));
            }
        }
        if (requestCode == Contacts.GET_LOGISTICS_WORKER_REQUEST_CODE && resultCode == Contacts.GET_LOGISTICS_WORKER_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                LogisticsWorkerB.UsersBean logisticsWorker = (LogisticsWorkerB.UsersBean) bundle.getSerializable(Contacts.LOGISTICSWORKER);
                // The uid is turned into a string for sending. The label joins name and phone with
                // two spaces, e.g. "A" and "123" give "A  123".
                order_oil_logistics_worker = logisticsWorker.getUid() + "";
                tv_add_order_oil_logistics_worker.setText(logisticsWorker.getUsername() + "  " + logisticsWorker.getPhone());
            }
        }
        if (requestCode == Contacts.CUSTOMER_LOCATION_REQUEST_CODE && resultCode == Contacts.CUSTOMER_LOCATION_RESULT_CODE) {
            if (data != null) {
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                // Shown as "(longitude,latitude)", e.g. "116.4" and "39.9" give "(116.4,39.9)".
                tv_charge_handler_order_customer_location.setText("(" + longitude + "," + latitude + ")");
            }
        }
        if (requestCode == Contacts.GET_CUSTOMER_REQUEST_CODE && resultCode == Contacts.GET_CUSTOMER_RESULT_CODE) {
            if (data != null) {
                // Read directly from the intent extra named "customer", not through a Contacts
                // key.
                CustomerB.LonandlatsBean customer = (CustomerB.LonandlatsBean) data.getSerializableExtra("customer");
                et_add_order_oil_custom_name.setText(customer.getCustomername());
                et_add_order_oil_custom_phone.setText(customer.getCustomerphone());
                // Name and phone go into editable boxes that are read again on create, so the user
                // can still change them. The coordinates replace any earlier map pick and are
                // turned into strings with "".
                tv_charge_handler_order_customer_location.setText("(" + customer.getOngitude() + "," + customer.getLatitude() + ")");
                longitude = customer.getOngitude() + "";
                latitude = customer.getLatitude() + "";
            }
        }
    }
}
