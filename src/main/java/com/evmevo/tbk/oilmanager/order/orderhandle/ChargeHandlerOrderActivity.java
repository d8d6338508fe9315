/*
 * Shows one oil delivery order fetched from the server by id, and lets the handler attach photos,
 * enter loading and unloading weights, and mark the order completed. onCreate reads the order id
 * from the intent, initView binds the views, and initData requests the order, fills the text
 * fields, looks up drivers by the order's plate and loads any stored photos. The order's reserve1
 * state decides whether the commit button, weight fields and photo views are active. Tapping a
 * photo opens UpLoadImageActivity with an upload URL, and returning from it reruns initData so the
 * new photo appears. doCommit fetches the order again, checks both weights, asks for confirmation
 * and posts the completed state with the weights.
 */
package com.evmevo.tbk.oilmanager.order.orderhandle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.DriverB;
import com.evmevo.tbk.oilmanager.bean.OrderInfoB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.order.uploadimg.UpLoadImageActivity;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Handles its own clicks: the back arrow, the commit button and the five photo views all go to
 * onClick.
 */
public class ChargeHandlerOrderActivity extends Activity implements View.OnClickListener{
    /**
     * Same object as this, kept so the nested anonymous callbacks can pass the activity as a
     * context.
     */
    private Activity activity;
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Order id from the launching intent, or -1 when the extra is absent; with -1, initData and
     * doCommit send no request and the screen keeps its layout defaults.
     */
    private int order_id;
    //初始化控件
    private TextView tv_charge_handler_order_id,//订单编号
            tv_charge_handler_order_time,//下单时间
            tv_charge_handler_order_oil_name,//汽油名称
            tv_charge_handler_order_oil_count,//汽油吨数
            tv_charge_handler_order_oil_path,//汽油配送路线

            tv_charge_handler_order_customer_name,//顾客姓名
            tv_charge_handler_order_customer_phone,//顾客电话
            tv_charge_handler_order_logistics_name,//物流公司名称
            tv_charge_handler_order_logistics_phone,//物流公司电话

            tv_charge_handler_order_oil_price,//汽油单价
            tv_charge_handler_order_logistics_price,//物流费用
            tv_charge_handler_order_charger_mark,//顾客备注
            tv_charge_handler_order_logistics_mark,//物流备注
            tv_charge_handler_order_vehicle_information,//车牌信息
            tv_driver_1,tv_driver_2;//司机信息

    /**
     * Order record from the latest getOrderById response; it is replaced on every load and on
     * every commit attempt.
     */
    private OrderInfoB.OrdersWithBLOBsBean ordersWithBLOBs;


    /**
     * Shown only for in-transit or paid orders; see the state check at the end of initData.
     */
    private TextView tv_btn_commit;
    //图片
    private ImageView iv_zhuangche, iv_tuzhong1, iv_tuzhong2, iv_tuzhong3, iv_xieche;

    //输入数量
    private EditText et_zhuangche, et_xieche;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so the driver lookup callback created later in initData
        // has a context to use.
        activity = this;
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        setContentView(R.layout.activity_order_detail_info);
        // The extra key must match the one the launching screen used, or the id falls back to -1
        // and nothing loads.
        order_id = getIntent().getIntExtra(Contacts.ORDER_ID,-1);
        initTitle();
        // initView has to run before initData, because the response handlers write straight into
        // the views it binds.
        initView();
        initData();
    }

    private void initTitle() {
        tv_title = findViewById(R.id.tv_title);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    /**
     * Requests the order by id and fills the whole screen from the reply; also called again from
     * onActivityResult, so each step must be safe to repeat on an already filled screen.
     */
    private void initData() {
        if (order_id!=-1){
            String [] params={"id",""+order_id};
            OrderHttpUtil.getOrderById(this, params, new HttpResultCallBack(this) {
                @Override
                public void success(Object obj) {
                    try {
                        // Only a reply starting with "{" is parsed; any other reply, and any
                        // exception raised while filling the views inside this try, leaves the
                        // screen as it was.
                        if (obj.toString().startsWith("{")){
                            OrderInfoB orderInfoB = JSON.parseObject(obj.toString(),OrderInfoB.class);
                            ordersWithBLOBs = orderInfoB.getOrdersWithBLOBs();

                          //  开始向界面赋值
                            tv_charge_handler_order_id.setText(getChangeString(ordersWithBLOBs.getId()+""));//订单编号
                            tv_charge_handler_order_time.setText(getChangeString(ordersWithBLOBs.getOrdertime()+""));//下单时间
                            tv_charge_handler_order_oil_name.setText(getChangeString(ordersWithBLOBs.getOilname()+""));//汽油名称
                            // Values become text with +"" so that a null field becomes "null",
                            // which getChangeString blanks; a suffixed value such as 12.0 + "吨"
                            // gives "12.0吨", which does not match and is shown as built.
                            tv_charge_handler_order_oil_count.setText(getChangeString(ordersWithBLOBs.getOrdercount()+"吨"));//汽油吨数
                            // Each city is blanked separately before the arrow is added, so a
                            // missing loading city gives "--->X" rather than "null--->X".
                            tv_charge_handler_order_oil_path.setText(getChangeString(ordersWithBLOBs.getLoadingcity()+"")+"--->"+getChangeString(ordersWithBLOBs.getUnloadingcity()+""));//配送路线

                            tv_charge_handler_order_customer_name.setText(getChangeString(ordersWithBLOBs.getCustomername()+""));//顾客姓名
                            tv_charge_handler_order_customer_phone.setText(getChangeString(ordersWithBLOBs.getCustomerphone()+""));//顾客电话
                            // Without a logistics record the two logistics fields keep whatever
                            // text they already had.
                            if (orderInfoB.getLogistics()!=null){
                                tv_charge_handler_order_logistics_name.setText(getChangeString(orderInfoB.getLogistics().getUsername()+""));//物流公司名称
                                tv_charge_handler_order_logistics_phone.setText(getChangeString(orderInfoB.getLogistics().getPhone()+""));//物流公司电话
                            }


                            tv_charge_handler_order_oil_price.setText(getChangeString(ordersWithBLOBs.getOilprice()+"元/吨"));//汽油单价
                            tv_charge_handler_order_logistics_price.setText(getChangeString(ordersWithBLOBs.getCarriage()+"元/吨"));//物流费用
                            tv_charge_handler_order_charger_mark.setText(getChangeString(ordersWithBLOBs.getChargeremark()+""));//顾客备注
                            tv_charge_handler_order_logistics_mark.setText(getChangeString(ordersWithBLOBs.getLogisticsremark()+""));//物流备注
                            tv_charge_handler_order_vehicle_information.setText(getChangeString(ordersWithBLOBs.getVehicleinformation()+""));

                            // A stored weight of 0.0 is shown as an empty field, which doCommit
                            // then rejects, so the handler has to type a real value.
                            et_zhuangche.setText(getChangeString(ordersWithBLOBs.getFactoryweight()+""));
                            et_xieche.setText(getChangeString(ordersWithBLOBs.getUnloadingweight()+""));
                            //按车牌查询司机信息

                            String [] driverParams = new String[]{"number",ordersWithBLOBs.getVehicleinformation()};
                            // Nested here because the plate number only becomes known from this
                            // order; the rest of this handler goes on to set the title and photos
                            // without waiting for the reply.
                            OrderHttpUtil.getDriverByCar(activity, driverParams, new HttpResultCallBack(activity) {
                                @Override
                                public void success(Object obj) {
                                    if (obj.toString().startsWith("{")){
                                        DriverB driverInfo = JSON.parseObject(obj.toString(), DriverB.class);
                                        // Shows at most the first two drivers as "name   phone";
                                        // with exactly one driver, tv_driver_2 is not touched.
                                        if (null!=driverInfo && driverInfo.getDrivers().size()>0){
                                            tv_driver_1.setText(getChangeString(driverInfo.getDrivers().get(0).getDname()+"")+"   "+getChangeString(driverInfo.getDrivers().get(0).getDphone()+""));
                                            if (driverInfo.getDrivers().size()>1){
                                                tv_driver_2.setText(getChangeString(driverInfo.getDrivers().get(1).getDname()+"")+"   "+getChangeString(driverInfo.getDrivers().get(1).getDphone()+""));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void progress(int progress) {

                                }
                            });

                            //标题显示订单状态
                            tv_title.setText("处理订单("+ ParserUtil.getStateByReserve(ordersWithBLOBs.getReserve1())+")");

                            //加载装车图片
                            String zhuangche_img_url = ordersWithBLOBs.getTruckimg();
                            // The photo URL is base_url + "/Oimg" + the stored path; a null or
                            // empty path skips loading and leaves the view's current image.
                            if (zhuangche_img_url!=null && !"".equals(zhuangche_img_url)){
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url)+"/Oimg"+zhuangche_img_url,iv_zhuangche);
                            }
                            //加载途中图片
                            String tuzhong_img_url_1 = ordersWithBLOBs.getUnterwegsimg1();
                            // Same pattern for the three en-route photos, each checked and loaded
                            // on its own.
                            if (tuzhong_img_url_1!=null && !"".equals(tuzhong_img_url_1)){
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url)+"/Oimg"+tuzhong_img_url_1,iv_tuzhong1);
                            }
                            String tuzhong_img_url_2 = ordersWithBLOBs.getUnterwegsimg2();
                            if (tuzhong_img_url_2!=null && !"".equals(tuzhong_img_url_2)){
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url)+"/Oimg"+tuzhong_img_url_2,iv_tuzhong2);
                            }
                            String tuzhong_img_url_3 = ordersWithBLOBs.getUnterwegsimg3();
                            if (tuzhong_img_url_3!=null && !"".equals(tuzhong_img_url_3)){
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url)+"/Oimg"+tuzhong_img_url_3,iv_tuzhong3);
                            }
                            //卸车图片
                            String xieche_img_url = ordersWithBLOBs.getDetrainimg();
                            if (xieche_img_url!=null && !"".equals(xieche_img_url)){
                                ImageLoader.getInstance().displayImage(getString(R.string.base_url)+"/Oimg"+xieche_img_url,iv_xieche);
                            }

                            // reserve1 is turned into text to compare with the state constants;
                            // only the in-transit and paid states make the order editable.
                            if (Contacts.ORDER_STATE_IN_TRANSIT.equals(ordersWithBLOBs.getReserve1()+"") || Contacts.ORDER_STATE_PAID.equals(ordersWithBLOBs.getReserve1()+"")){
                                tv_btn_commit.setVisibility(View.VISIBLE);
                                //开始处理状态
                                et_zhuangche.setEnabled(true);
                                // This runs after initView registered the click listeners;
                                // registering a listener makes a view clickable again, so this
                                // order of steps keeps a locked order's photos from opening the
                                // uploader.
                                iv_zhuangche.setClickable(true);
                                iv_tuzhong1.setClickable(true);
                                iv_tuzhong2.setClickable(true);
                                iv_tuzhong3.setClickable(true);
                                iv_xieche.setClickable(true);
                                et_xieche.setEnabled(true);
                            }else{
                                // Any other state, including one that could not be read, hides the
                                // commit button and locks all inputs.
                                tv_btn_commit.setVisibility(View.GONE);
                                //不允许处理
                                et_zhuangche.setEnabled(false);
                                iv_zhuangche.setClickable(false);
                                iv_tuzhong1.setClickable(false);
                                iv_tuzhong2.setClickable(false);
                                iv_tuzhong3.setClickable(false);
                                iv_xieche.setClickable(false);
                                et_xieche.setEnabled(false);
                            }
                        }
                    }catch (Exception e){

                    }


                }

                @Override
                public void progress(int progress) {
                    // Progress updates are passed to the base callback unchanged.
                    super.progress(progress);
                }
            });
        }
    }

    /**
     * Binds every view by id and registers this activity as click listener on the commit button
     * and the five photo views; the back arrow is wired in initTitle.
     */
    private void initView() {
        tv_charge_handler_order_id = findViewById(R.id.tv_charge_handler_order_id);
        tv_charge_handler_order_time = findViewById(R.id.tv_charge_handler_order_time);
        tv_charge_handler_order_oil_name = findViewById(R.id.tv_charge_handler_order_oil_name);
        tv_charge_handler_order_oil_count = findViewById(R.id.tv_charge_handler_order_oil_count);
        tv_charge_handler_order_oil_path = findViewById(R.id.tv_charge_handler_order_oil_path);

        tv_charge_handler_order_customer_name = findViewById(R.id.tv_charge_handler_order_customer_name);
        tv_charge_handler_order_customer_phone = findViewById(R.id.tv_charge_handler_order_customer_phone);
        tv_charge_handler_order_logistics_name = findViewById(R.id.tv_charge_handler_order_logistics_name);
        tv_charge_handler_order_logistics_phone = findViewById(R.id.tv_charge_handler_order_logistics_phone);

        tv_charge_handler_order_oil_price = findViewById(R.id.tv_charge_handler_order_oil_price);
        tv_charge_handler_order_logistics_price = findViewById(R.id.tv_charge_handler_order_logistics_price);
        tv_charge_handler_order_charger_mark = findViewById(R.id.tv_charge_handler_order_charger_mark);
        tv_charge_handler_order_logistics_mark = findViewById(R.id.tv_charge_handler_order_logistics_mark);

        tv_charge_handler_order_vehicle_information=findViewById(R.id.tv_charge_handler_order_vehicle_information);
        tv_driver_1=findViewById(R.id.tv_driver_1);
        tv_driver_2=findViewById(R.id.tv_driver_2);

        iv_zhuangche = findViewById(R.id.iv_zhuangche);
        et_zhuangche = findViewById(R.id.et_zhuangche);

        iv_tuzhong1 = findViewById(R.id.iv_tuzhong1);
        iv_tuzhong2 = findViewById(R.id.iv_tuzhong2);
        iv_tuzhong3 = findViewById(R.id.iv_tuzhong3);

        iv_xieche = findViewById(R.id.iv_xieche);
        et_xieche = findViewById(R.id.et_xieche);

        tv_btn_commit = findViewById(R.id.tv_btn_commit);
        tv_btn_commit.setOnClickListener(this);

        iv_zhuangche.setOnClickListener(this);
        iv_tuzhong1.setOnClickListener(this);
        iv_tuzhong2.setOnClickListener(this);
        iv_tuzhong3.setOnClickListener(this);
        iv_xieche.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each photo view starts the same uploader and differs only in the tag value sent in the
        // URL.
        switch (v.getId()){
            case R.id.tv_btn_commit:
                doCommit();
                break;
            case R.id.iv_zhuangche://装车图片
                Intent intent_zhuangche = new Intent(this,UpLoadImageActivity.class);
                // The upload URL carries the order id and tag 0 for the loading photo; the
                // en-route photos use tags 1 to 3 and the unloading photo uses 4.
                intent_zhuangche.putExtra("up_load_url",getString(R.string.base_url)+"/petroleum/orders/uploadImg.action?id="+order_id+"&tag=0");
                // All uploads share request code 0; onActivityResult does not check it anyway.
                startActivityForResult(intent_zhuangche,0);
                break;
            case R.id.iv_tuzhong1://途中图片1
                Intent intent_tuzhong1 = new Intent(this,UpLoadImageActivity.class);
                intent_tuzhong1.putExtra("up_load_url",getString(R.string.base_url)+"/petroleum/orders/uploadImg.action?id="+order_id+"&tag=1");
                startActivityForResult(intent_tuzhong1,0);
                break;
            case R.id.iv_tuzhong2://途中图片2
                Intent intent_tuzhong2 = new Intent(this,UpLoadImageActivity.class);
                intent_tuzhong2.putExtra("up_load_url",getString(R.string.base_url)+"/petroleum/orders/uploadImg.action?id="+order_id+"&tag=2");
                startActivityForResult(intent_tuzhong2,0);
                break;
            case R.id.iv_tuzhong3://途中图片3
                Intent intent_tuzhong3 = new Intent(this,UpLoadImageActivity.class);
                intent_tuzhong3.putExtra("up_load_url",getString(R.string.base_url)+"/petroleum/orders/uploadImg.action?id="+order_id+"&tag=3");
                startActivityForResult(intent_tuzhong3,0);
                break;
            case R.id.iv_xieche://卸车图片
                Intent intent_xieche = new Intent(this,UpLoadImageActivity.class);
                intent_xieche.putExtra("up_load_url",getString(R.string.base_url)+"/petroleum/orders/uploadImg.action?id="+order_id+"&tag=4");
                startActivityForResult(intent_xieche,0);
                break;
            case R.id.iv_back:
                // Closes the screen without saving anything.
                finish();
                break;
        }
    }

    /**
     * Does nothing when order_id is -1; otherwise fetches the order again before reading the two
     * weight fields.
     */
    private void doCommit() {
        if (order_id!=-1){
            String [] params={"id",""+order_id};
            OrderHttpUtil.getOrderById(this, params, new HttpResultCallBack(this) {
                @Override
                public void success(Object obj) {
                    // A reply that is not a JSON object ends the commit silently, with no message.
                    if (obj.toString().startsWith("{")){
                        OrderInfoB orderInfoB = JSON.parseObject(obj.toString(),OrderInfoB.class);
                        ordersWithBLOBs = orderInfoB.getOrdersWithBLOBs();
                        final String zhuangche_zhong = et_zhuangche.getText().toString();
                        final String xieche_zhong = et_xieche.getText().toString();
                        // The check compares text, so an empty field or exactly "0.0" is rejected
                        // while "0" or "0.00" passes; the loading weight is checked before the
                        // unloading weight.
                        if (!"".equals(zhuangche_zhong) && zhuangche_zhong!=null && !"0.0".equals(zhuangche_zhong)){
                            if (!"".equals(xieche_zhong) && xieche_zhong!=null && !"0.0".equals(xieche_zhong)){
                                // Alternating key and value pairs: the order id, the completed
                                // state and both weights, each passed through
                                // ParserUtil.getNumbers before sending.
                                final String [] params = new String[]{
                                        "id",""+order_id,
                                        "reserve1",Contacts.ORDER_STATE_COMPLETED,
                                        "factoryweight",ParserUtil.getNumbers(zhuangche_zhong),
                                        "unloadingweight",ParserUtil.getNumbers(xieche_zhong)
                                };

                                // Nothing is sent until the handler confirms in this dialog;
                                // closing it leaves the order unchanged.
                                new AlertDialog.Builder(ChargeHandlerOrderActivity.this).setTitle("提交油品重量信息")
                                        .setMessage("点击确定提交，订单完成！")
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The update callback gets the application context,
                                                // while the result dialog inside still uses the
                                                // activity.
                                                OrderHttpUtil.doUpDataOrderById(ChargeHandlerOrderActivity.this, params, new HttpResultCallBack(getApplicationContext()) {
                                                    @Override
                                                    public void success(Object obj) {
                                                        // Only a reply of exactly "true" counts as success;
                                                        // any other reply gives no feedback and the screen
                                                        // stays open.
                                                        if ("true".equals(obj.toString())){
                                                            new AlertDialog.Builder(ChargeHandlerOrderActivity.this).setTitle("提交成功")
                                                                    .setMessage("恭喜你，任务完成！！！")
                                                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                                            // Finishing here returns to the previous screen once
                                                                            // the order is completed.
                                                                            finish();
                                                                        }
                                                                    }).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void progress(int progress) {
                                                        super.progress(progress);
                                                    }
                                                });
                                            }
                                        }).show();
                            }else{
                                // Shown when the loading weight passed but the unloading weight is
                                // empty or "0.0".
                                Toast.makeText(getApplicationContext(), "请输入卸车重量", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Shown first when the loading weight is empty or "0.0", before the
                            // unloading weight is checked.
                            Toast.makeText(getApplicationContext(), "请输入装车重量", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the order whatever the request or result code, so even a cancelled upload
        // triggers a fresh fetch and redraws the whole screen.
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }
    /**
     * Returns "" when the text is exactly "null" or "0.0" and the input unchanged otherwise;
     * callers always append "" first, so the argument is never null. For example, a null name
     * gives "null", which becomes "", while "0.0吨" stays as it is.
     */
    public String getChangeString(String string){
        if (string.equals("null") || string.equals("0.0")){
           return  "";
        }else {
            return string;
        }

    }
}
