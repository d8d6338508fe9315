/*
 * Shows one order's details read-only. onCreate finds the title bar and detail views, then
 * requests the order whose id came in the launching Intent. When the server answers with a JSON
 * object, the callback fills the text views, each cleaned through getChangeString, puts the
 * order's state in the title, and loads up to five photos from the server. The parsed order is
 * kept in a field that onClick reads, so a tapped photo opens in ImageLookerActivity only after a
 * response has arrived, while the back arrow finishes the screen at any time.
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.OrderInfoB;
import com.evmevo.tbk.oilmanager.customviews.ImageLookerActivity;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Serves as its own click listener, so one onClick handles the back arrow and all five photo
 * views.
 */
public class CustomerCheckOrderActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;

    private TextView tv_customer_check_order_id;
    private TextView tv_customer_check_order_time;
    private TextView tv_customer_check_order_oil_name;
    private TextView tv_customer_check_order_oil_count;
    private TextView tv_customer_check_order_oil_path;
    private TextView tv_customer_check_order_charge_name;
    private TextView tv_customer_check_order_charge_phone;
    private TextView tv_customer_check_order_oil_price;
    private TextView tv_customer_check_order_logistics_price;
    private TextView et_zhuangche;
    private TextView et_xieche;


    private ImageView iv_zhuangche;
    private ImageView iv_tuzhong1;
    private ImageView iv_tuzhong2;
    private ImageView iv_tuzhong3;
    private ImageView iv_xieche;

    /**
     * Null until a successful response is parsed. The callback assigns it before any view is
     * filled, and onClick reads the photo paths from it.
     */
    private OrderInfoB.OrdersWithBLOBsBean ordersWithBLOBs;
    /**
     * Reused for every viewer launch and holds the last Intent started.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades this screen in and the previous one out instead of using the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_customer_check_order);

        // The order matters: initData's callback writes to views found by initTitle and initView,
        // and the plain title set in initTitle is replaced once the order loads.
        initTitle();
        initView();
        initData();

    }

    /**
     * Sends one request for the order named in the Intent. All view updates happen later, in the
     * success callback.
     */
    private void initData() {

        // -1 marks a missing extra. In that case no request is sent, and the screen keeps its
        // layout contents and the plain title.
        int id = getIntent().getIntExtra(Contacts.ORDER_ID, -1);
        if (id != -1) {
            // The query is a name followed by its value, with the int turned into text: id 42
            // gives {"id", "42"}.
            String[] params = {"id", id + ""};
            OrderHttpUtil.getOrderById(CustomerCheckOrderActivity.this, params, new HttpResultCallBack(CustomerCheckOrderActivity.this) {
                @Override
                public void progress(int total) {
                    super.progress(total);
                }

                @Override
                public void success(Object response) {
                    try {

                        // Only a body that starts with a brace is parsed. Any other reply leaves
                        // every view as the layout set it and ordersWithBLOBs null, so photo taps
                        // stay ignored.
                        if (response.toString().startsWith("{")) {
                            OrderInfoB orderInfoB = JSON.parseObject(response.toString(), OrderInfoB.class);
                            ordersWithBLOBs = orderInfoB.getOrdersWithBLOBs();

                            // Only the exact forms "null" and "0.0" are blanked, so a value
                            // rendered as "0" stays visible.
                            tv_customer_check_order_id.setText(getChangeString(ordersWithBLOBs.getId() + ""));
                            tv_customer_check_order_time.setText(getChangeString(ordersWithBLOBs.getOrdertime() + ""));
                            tv_customer_check_order_oil_name.setText(getChangeString(ordersWithBLOBs.getOilname() + ""));
                            // The unit is appended before cleaning so the pattern can see it: a
                            // count of 0.0 gives "0.0吨" and shows blank, while 12.5 shows "12.5吨".
                            tv_customer_check_order_oil_count.setText(getChangeString(ordersWithBLOBs.getOrdercount() + "吨"));
                            // The route is shown as "loading city--->unloading city"; a missing city is blank.
                            tv_customer_check_order_oil_path.setText(getChangeString(ordersWithBLOBs.getLoadingcity() + "") + "--->" + getChangeString(ordersWithBLOBs.getUnloadingcity() + ""));
                            // With no person in charge, the name and phone views keep their layout
                            // text.
                            if (orderInfoB.getCharge() != null) {
                                tv_customer_check_order_charge_name.setText(getChangeString(orderInfoB.getCharge().getUsername() + ""));
                                tv_customer_check_order_charge_phone.setText(getChangeString(orderInfoB.getCharge().getPhone() + ""));
                            }
                            // Both prices use the per-ton unit: "0.0元/吨" shows blank, while
                            // "3500.0元/吨" is shown unchanged.
                            tv_customer_check_order_oil_price.setText(getChangeString(ordersWithBLOBs.getOilprice() + "元/吨"));
                            tv_customer_check_order_logistics_price.setText(getChangeString(ordersWithBLOBs.getCarriage() + "元/吨"));

                            // Loading and unloading weights follow the same unit rule, so a 0.0
                            // weight reads blank rather than "0.0吨".
                            et_zhuangche.setText(getChangeString(ordersWithBLOBs.getFactoryweight() + "吨"));
                            et_xieche.setText(getChangeString(ordersWithBLOBs.getUnloadingweight() + "吨"));

                            // The title becomes the heading with the state text that ParserUtil
                            // derives from reserve1, in parentheses.
                            tv_title.setText("订单详情(" + ParserUtil.getStateByReserve(ordersWithBLOBs.getReserve1()) + ")");


                            // Image paths from the server are relative. Each one is appended to
                            // the configured server's prefix, and a null or empty path skips loading so
                            // that view stays unchanged.
                            String zhuangche_img_url = ordersWithBLOBs.getTruckimg();
                            if (zhuangche_img_url != null && !"".equals(zhuangche_img_url)) {
                                // A path p becomes base_url + "/Oimg" + p, with no slash inserted
                                // between the prefix and the path.
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Oimg" + zhuangche_img_url, iv_zhuangche);
                            }

                            // The three in-transit photos follow the same rule, each loaded into
                            // its own view in turn.
                            String tuzhong_img_url_1 = ordersWithBLOBs.getUnterwegsimg1();
                            if (tuzhong_img_url_1 != null && !"".equals(tuzhong_img_url_1)) {
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Oimg" + tuzhong_img_url_1, iv_tuzhong1);
                            }
                            String tuzhong_img_url_2 = ordersWithBLOBs.getUnterwegsimg2();
                            if (tuzhong_img_url_2 != null && !"".equals(tuzhong_img_url_2)) {
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Oimg" + tuzhong_img_url_2, iv_tuzhong2);
                            }
                            String tuzhong_img_url_3 = ordersWithBLOBs.getUnterwegsimg3();
                            if (tuzhong_img_url_3 != null && !"".equals(tuzhong_img_url_3)) {
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Oimg" + tuzhong_img_url_3, iv_tuzhong3);
                            }
                            String xieche_img_url = ordersWithBLOBs.getDetrainimg();
                            if (xieche_img_url != null && !"".equals(xieche_img_url)) {
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url) + "/Oimg" + xieche_img_url, iv_xieche);
                            }
                        }

                    } catch (Exception e) {
                    }

                }
            });
        }

    }


    /**
     * Binds the detail views and registers the photo listeners.
     */
    private void initView() {
        tv_customer_check_order_id = (TextView) findViewById(R.id.tv_customer_check_order_id);
        tv_customer_check_order_time = (TextView) findViewById(R.id.tv_customer_check_order_time);
        tv_customer_check_order_oil_name = (TextView) findViewById(R.id.tv_customer_check_order_oil_name);
        tv_customer_check_order_oil_count = (TextView) findViewById(R.id.tv_customer_check_order_oil_count);
        tv_customer_check_order_oil_path = (TextView) findViewById(R.id.tv_customer_check_order_oil_path);
        tv_customer_check_order_charge_name = (TextView) findViewById(R.id.tv_customer_check_order_charge_name);
        tv_customer_check_order_charge_phone = (TextView) findViewById(R.id.tv_customer_check_order_charge_phone);
        tv_customer_check_order_oil_price = (TextView) findViewById(R.id.tv_customer_check_order_oil_price);
        tv_customer_check_order_logistics_price = (TextView) findViewById(R.id.tv_customer_check_order_logistics_price);


        iv_zhuangche = (ImageView) findViewById(R.id.iv_zhuangche);
        iv_tuzhong1 = (ImageView) findViewById(R.id.iv_tuzhong1);
        iv_tuzhong2 = (ImageView) findViewById(R.id.iv_tuzhong2);
        iv_tuzhong3 = (ImageView) findViewById(R.id.iv_tuzhong3);
        iv_xieche = (ImageView) findViewById(R.id.iv_xieche);

        // Found here but filled only by initData's callback.
        et_zhuangche = (TextView) findViewById(R.id.et_zhuangche);
        et_xieche = (TextView) findViewById(R.id.et_xieche);


        // Only these five photos and the back arrow from initTitle get this listener, so onClick
        // sees just those six ids.
        iv_zhuangche.setOnClickListener(this);
        iv_tuzhong1.setOnClickListener(this);
        iv_tuzhong2.setOnClickListener(this);
        iv_tuzhong3.setOnClickListener(this);
        iv_xieche.setOnClickListener(this);


    }

    private void initTitle() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Placeholder heading shown until the order loads and the callback adds its state.
        tv_title.setText("订单详情");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Each photo case opens ImageLookerActivity with that photo's path
     * under the "imgurl" extra.
     */
    @Override
    public void onClick(View view) {
        // A photo opens only once an order is loaded.
        if (ordersWithBLOBs == null && view.getId() != R.id.iv_back) {
            return;
        }
        // The back arrow passes the null check above, so it works before any data arrives.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_zhuangche:
                intent = new Intent(CustomerCheckOrderActivity.this, ImageLookerActivity.class);
                // The viewer gets the path exactly as stored, without the base_url and /Oimg
                // prefix used when the thumbnails load.
                intent.putExtra("imgurl", ordersWithBLOBs.getTruckimg());
                startActivity(intent);
                break;
            case R.id.iv_tuzhong1:
                intent = new Intent(CustomerCheckOrderActivity.this, ImageLookerActivity.class);
                intent.putExtra("imgurl", ordersWithBLOBs.getUnterwegsimg1());
                startActivity(intent);
                break;
            case R.id.iv_tuzhong2:
                intent = new Intent(CustomerCheckOrderActivity.this, ImageLookerActivity.class);
                intent.putExtra("imgurl", ordersWithBLOBs.getUnterwegsimg2());
                startActivity(intent);
                break;
            case R.id.iv_tuzhong3:
                intent = new Intent(CustomerCheckOrderActivity.this, ImageLookerActivity.class);
                intent.putExtra("imgurl", ordersWithBLOBs.getUnterwegsimg3());
                startActivity(intent);
                break;
            case R.id.iv_xieche:
                intent = new Intent(CustomerCheckOrderActivity.this, ImageLookerActivity.class);
                intent.putExtra("imgurl", ordersWithBLOBs.getDetrainimg());
                startActivity(intent);
                break;
        }
    }


    /**
     * 如果String为“null”或者是“0.0”（可带单位“吨”或“元/吨”），则返回空字符串
     *
     * @param string 需要进行判断的String
     * @return 处理后的String
     */
    public String getChangeString(String string) {
        // Only "null" or "0.0", alone or with the unit appended before the call (as in "0.0吨"),
        // becomes empty. Callers build the string as value + "", so a null field arrives as "null"
        // and a zero double as "0.0".
        return string.matches("(null|0\\.0)(吨|元/吨)?") ? "" : string;
    }

}
