/*
 * Shows one order to a logistics user, lets them pick a vehicle and enter an actual freight and a
 * remark, then sends these back with the order moved to the under-review state. onCreate finds the
 * views first, then initData loads the order whose id comes in the launching Intent and fills the
 * views from the reply. A second request, nested in that reply, looks up the drivers of the
 * order's vehicle. Tapping the vehicle field opens GetVehicleAndTeamInfo for a result, and
 * onActivityResult writes the chosen number into that field and repeats the driver lookup. The
 * submit button reads back what the views hold, so the views are the only state submit depends on.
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
import com.evmevo.tbk.oilmanager.bean.UserB;
import com.evmevo.tbk.oilmanager.bean.VehicleInfoB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.order.getinfo.GetVehicleAndTeamInfo;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;

public class LogisticsHandlerOrderActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_order_id;
    private TextView tv_order_time;
    private TextView tv_order_oil_name;
    private TextView tv_order_oil_count;
    private TextView tv_order_oil_path;
    private TextView tv_order_logistics_name;
    private TextView tv_order_logistics_phone;
    private TextView tv_order_logistics_price;
    private EditText et_order_logistics_actualfreight;
    private TextView tv_order_charger_mark;
    private EditText et_order_logistics_mark;
    private TextView tv_order_vehicle_information;
    private TextView tv_btn_commit;
    private TextView tv_driver_1;
    private TextView tv_driver_2;
    /**
     * Holds this Activity so the anonymous callbacks can pass the Activity itself, since inside
     * them "this" is the callback object.
     */
    private Activity activity;
    /**
     * Set only in onActivityResult; submit reads the vehicle view's text, not this field, so a
     * vehicle loaded with the order also counts.
     */
    private String vehiclesNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initData runs, because the nested driver callback passes activity.
        this.activity = this;
        //设置窗口切换效果
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        setContentView(R.layout.activity_logistics_handler_order);
        // The order matters: initData's callbacks write into views that initView looks up, and the
        // title set here is replaced later by one that shows the order's state.
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title.setText("处理新订单");
        iv_back.setOnClickListener(this);
    }

    /**
     * With no id in the Intent the default -1 is kept, no request is sent, and every field stays
     * as the layout left it.
     */
    private void initData() {
        UserB userB = LoginReflectUtil.getUserB(this);
        int id = getIntent().getIntExtra(Contacts.ORDER_ID,-1);
       if(id!=-1){
           // Request parameters are a flat array of alternating names and values, here {"id",
           // "42"} for order 42.
           String[] param = {"id",""+id};
           OrderHttpUtil.getOrderById(this, param, new HttpResultCallBack(this) {
               @Override
               public void success(Object obj) {
                   try {
                       // A reply that does not start with "{" is not parsed as an order and gets
                       // the server-error toast instead.
                       if(obj.toString().startsWith("{")){
                           OrderInfoB orderInfoB = JSON.parseObject(obj.toString(), OrderInfoB.class);
                           OrderInfoB.OrdersWithBLOBsBean bean = orderInfoB.getOrdersWithBLOBs();
                           // Concatenating a null with "" gives the text "null", so a missing id
                           // is shown as blank rather than as the word "null".
                           tv_order_id.setText((""+bean.getId()).equals("null")?"":""+bean.getId());
                           tv_order_time.setText((""+bean.getOrdertime()).equals("null")?"":""+bean.getOrdertime());
                           tv_order_oil_name.setText((""+bean.getOilname()).equals("null")?"":""+bean.getOilname());
                           tv_order_oil_count.setText(getChangeString(bean.getOrdercount()+"吨"));
                           tv_order_oil_path.setText(getChangeString(bean.getLoadingcity()+"")+"--->"+getChangeString(bean.getUnloadingcity()+""));
                           // The name and phone shown come from the logged-in user, not from the
                           // order.
                           tv_order_logistics_name.setText(getChangeString(""+userB.getUsername()));
                           tv_order_logistics_phone.setText(getChangeString(""+userB.getPhone()));
                           tv_order_logistics_price.setText(getChangeString(bean.getCarriage()+"元/吨"));
                           // A stored freight of 0.0 is shown blank via getChangeString, so submit
                           // will then ask the user to enter a freight.
                           et_order_logistics_actualfreight.setText(getChangeString(""+bean.getActualfreight()));
                           // The logistics remark is filled whether or not a charger remark exists, so
                           // a submit keeps the stored one unless the user edits it.
                           if(bean.getChargeremark()!=null){
                               tv_order_charger_mark.setText(getChangeString(""+bean.getChargeremark()));
                           }
                           et_order_logistics_mark.setText(getChangeString(""+bean.getLogisticsremark()));
                           // The vehicle view is only overwritten when the order has a vehicle;
                           // otherwise it keeps its current text, and submit treats a blank view
                           // as no vehicle chosen.
                           if(!"".equals(getChangeString(""+bean.getVehicleinformation()))){
                               tv_order_vehicle_information.setText(getChangeString(""+bean.getVehicleinformation()));
                           }
                           // Runs inside the order callback because it needs the vehicle from the
                           // loaded order.
                           String[] driverParams = {"number",bean.getVehicleinformation()};
                           OrderHttpUtil.getDriverByCar(activity, driverParams, new HttpResultCallBack(activity) {
                               @Override
                               public void success(Object obj) {
                                   if(obj.toString().startsWith("{")){
                                       DriverB driverB = JSON.parseObject(obj.toString(), DriverB.class);
                                       // At most two drivers are shown; any beyond the second are
                                       // not displayed.
                                       if(driverB!=null&&driverB.getDrivers().size()>0){
                                           tv_driver_1.setText(getChangeString(driverB.getDrivers().get(0).getDname()+"")+"   "+getChangeString(driverB.getDrivers().get(0).getDphone()+""));
                                           if(driverB.getDrivers().size()>1){
                                               tv_driver_2.setText(getChangeString(driverB.getDrivers().get(1).getDname()+"")+"   "+getChangeString(driverB.getDrivers().get(1).getDphone()+""));
                                           }
                                       }
                                   }
                               }

                               @Override
                               public void progress(int progress) {

                               }
                           });

                           // reserve1 holds the order state; ParserUtil.getStateByReserve turns it
                           // into the text shown in brackets in the title.
                           tv_title.setText("处理订单("+ParserUtil.getStateByReserve(bean.getReserve1())+")");
                           // Only a completed order is read-only: the vehicle cannot be picked,
                           // the submit button is hidden and both edit fields are disabled. Every
                           // other state is editable.
                           if(!Contacts.ORDER_STATE_COMPLETED.equals(bean.getReserve1())){
                               tv_order_vehicle_information.setClickable(true);
                               tv_btn_commit.setVisibility(View.VISIBLE);
                               et_order_logistics_mark.setEnabled(true);
                               et_order_logistics_actualfreight.setEnabled(true);
                           }else{
                               tv_order_vehicle_information.setClickable(false);
                               tv_btn_commit.setVisibility(View.GONE);
                               et_order_logistics_mark.setEnabled(false);
                               et_order_logistics_actualfreight.setEnabled(false);
                           }
                       }else{
                           Toast.makeText(getApplicationContext(),"服务器异常，请联系工作人员",Toast.LENGTH_SHORT).show();
                       }
                   } catch (Exception e) {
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
        tv_order_id = (TextView) findViewById(R.id.tv_logistics_handler_order_id);
        tv_order_time = (TextView) findViewById(R.id.tv_logistics_handler_order_time);
        tv_order_oil_name = (TextView) findViewById(R.id.tv_logistics_handler_order_oil_name);
        tv_order_oil_count = (TextView) findViewById(R.id.tv_logistics_handler_order_oil_count);
        tv_order_oil_path = (TextView) findViewById(R.id.tv_logistics_handler_order_oil_path);
        tv_order_logistics_name = (TextView) findViewById(R.id.tv_logistics_handler_order_logistics_name);
        tv_order_logistics_phone = (TextView) findViewById(R.id.tv_logistics_handler_order_logistics_phone);
        tv_order_logistics_price = (TextView) findViewById(R.id.tv_logistics_handler_order_logistics_price);
        et_order_logistics_actualfreight = (EditText) findViewById(R.id.et_logistics_handler_order_logistics_actualfreight);
        tv_order_charger_mark = (TextView) findViewById(R.id.tv_logistics_handler_order_charger_mark);
        et_order_logistics_mark = (EditText) findViewById(R.id.et_logistics_handler_order_logistics_mark);
        tv_order_vehicle_information = (TextView) findViewById(R.id.tv_logistics_handler_order_vehicle_information);
        tv_btn_commit = (TextView) findViewById(R.id.tv_btn_commit);
        tv_driver_1 = (TextView) findViewById(R.id.tv_driver_1);
        tv_driver_2 = (TextView) findViewById(R.id.tv_driver_2);
        // The back icon gets its listener in initTitle; these are the other two views handled by
        // onClick.
        tv_order_vehicle_information.setOnClickListener(this);
        tv_btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.tv_btn_commit:
                 String logisticsRemark = et_order_logistics_mark.getText().toString();
                 // The freight is trimmed before checking, while the remark is sent exactly as
                 // typed.
                 String actualMoney = et_order_logistics_actualfreight.getText().toString().trim();
                 String vehicle = tv_order_vehicle_information.getText().toString();
                 // Checks run in this order: vehicle, then order id, then freight; the first that
                 // fails shows its toast and nothing is sent.
                 if(vehicle!=null&&!"".equals(vehicle)){
                     if(!"".equals(tv_order_id.getText().toString())){
                         // Only the exact text "0.0" is rejected besides blank, the same value
                         // getChangeString hides; "12.5" passes.
                         if(!"".equals(actualMoney)&&!"0.0".equals(actualMoney)){
                             // Final so the dialog's listener can read it. reserve1 is set to the
                             // under-review state, and the freight text is passed through
                             // ParserUtil.getNumbers before sending.
                             final String[] updateParams = {"id",tv_order_id.getText().toString(),"vehicleinformation",vehicle,"reserve1",Contacts.ORDER_STATE_UNDER_REVIEW,"logisticsremark",logisticsRemark,"actualfreight",ParserUtil.getNumbers(actualMoney)};
                             new AlertDialog.Builder(this)
                                     .setTitle("确认提交")
                                     .setMessage("点击确定提交物流信息")
                                     .setNegativeButton("确定",
                                             new DialogInterface.OnClickListener() {
                                                 public void onClick(DialogInterface dialog, int which) {
                                                     // The application context is used for the request
                                                     // and its callback rather than the Activity.
                                                     OrderHttpUtil.doUpDataOrderById(getApplicationContext(), updateParams, new HttpResultCallBack(getApplicationContext()) {
                                                         @Override
                                                         public void success(Object obj) {
                                                             // The server signals success with the literal text
                                                             // "true"; the screen then closes. Any other reply
                                                             // leaves it open with a failure toast.
                                                             if("true".equals(obj.toString())){
                                                                 Toast.makeText(getApplicationContext(),"提交成功",Toast.LENGTH_SHORT).show();
                                                                 finish();
                                                             }else{
                                                                 Toast.makeText(getApplicationContext(),"提交订单失败",Toast.LENGTH_SHORT).show();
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
                             Toast.makeText(getApplicationContext(),"请输入实际运费",Toast.LENGTH_SHORT).show();
                         }
                     }else{
                         Toast.makeText(getApplicationContext(),"获取订单号异常",Toast.LENGTH_SHORT).show();
                     }
                 }else{
                     Toast.makeText(getApplicationContext(),"请选择车辆",Toast.LENGTH_SHORT).show();
                 }

                 break;
             case R.id.iv_back:
                 finish();
                 break;
             // The picked vehicle arrives in onActivityResult under GET_VEHICLE_INFO_REQUEST_CODE.
             case R.id.tv_logistics_handler_order_vehicle_information:
                 Intent mIntent = new Intent(this, GetVehicleAndTeamInfo.class);
                 startActivityForResult(mIntent,Contacts.GET_VEHICLE_INFO_REQUEST_CODE);
                 break;
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a vehicle chosen in GetVehicleAndTeamInfo counts; other results, such as back-out,
        // are ignored.
        if(requestCode==Contacts.GET_VEHICLE_INFO_REQUEST_CODE&&resultCode==Contacts.GET_VEHICLE_INFO_RESULT_CODE){
            if(data!=null){
                // The picker puts a serialized VehiclesBean under Contacts.VEHICLESBEAN; only its
                // number is used here.
                VehicleInfoB.VehiclesBean vehiclesBean = (VehicleInfoB.VehiclesBean) data.getSerializableExtra(Contacts.VEHICLESBEAN);
                vehiclesNumber = vehiclesBean.getNumber();
                tv_order_vehicle_information.setText(vehiclesNumber);
                // The previous car's drivers are cleared before the lookup for the newly chosen car.
                tv_driver_1.setText("");
                tv_driver_2.setText("");
                String[] driverParams = {"number",vehiclesNumber};
                // Same lookup and same display rules as in initData, up to two drivers.
                OrderHttpUtil.getDriverByCar(activity, driverParams, new HttpResultCallBack(activity) {
                    @Override
                    public void success(Object obj) {
                        if(obj.toString().startsWith("{")){
                            DriverB driverB = JSON.parseObject(obj.toString(), DriverB.class);
                            if(driverB!=null&&driverB.getDrivers().size()>0){
                                tv_driver_1.setText(getChangeString(driverB.getDrivers().get(0).getDname()+"")+"   "+getChangeString(driverB.getDrivers().get(0).getDphone()+""));
                                if(driverB.getDrivers().size()>1){
                                    tv_driver_2.setText(getChangeString(driverB.getDrivers().get(1).getDname()+"")+"   "+getChangeString(driverB.getDrivers().get(1).getDphone()+""));
                                }
                            }
                        }
                    }

                    @Override
                    public void progress(int progress) {

                    }
                });
            }
        }
        // Runs for every result, matched or not, so the superclass still sees them all.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the placeholder texts "null" and "0.0" into an empty string; for example, a null value
     * appended to "" becomes "null" and is returned as "". Only an exact match is blanked, so a
     * string such as "5.0吨" comes back unchanged.
     */
    public String getChangeString(String s){
        if(s.equals("null")||s.equals("0.0")){
            return "";
        }else {
            return s;
        }
    }

}
