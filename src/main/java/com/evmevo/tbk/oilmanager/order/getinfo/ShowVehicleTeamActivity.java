/*
 * Lists vehicle teams from the server and lets the user add a team, or add a vehicle to a team,
 * through dialogs. initData loads the teams into the motorcades field and sets a new
 * VehicleTeamAdapter, which reads that field for its count and rows. The title button opens a team
 * dialog; when the server replies "true" to the add-team post, the dialog closes and the screen
 * finishes with SHOW_VEHICLE_TEAM_RESULT_CODE. Tapping a team row opens a vehicle dialog tied to
 * that team's id; a "true" reply there reloads the list and closes the dialog, but the screen
 * stays open.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.VehicleTeamListB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import java.util.List;

public class ShowVehicleTeamActivity extends Activity implements View.OnClickListener {


    private ListView lv_vehicle_team;
    /**
     * Holds this activity for dialog building, inflation and toasts inside the anonymous and inner
     * classes. It is set before super.onCreate so it is ready before any view code runs.
     */
    private Activity context;
    /**
     * A new dialog is built on every add-team click. doAddVehicleTeam dismisses whichever one was
     * built last.
     */
    private AlertDialog vehicleTeamDialog;
    /**
     * These four fields point at the views of the most recently inflated team dialog.
     * doAddVehicleTeam reads them, so initVehicleTeamView must set them before its button can
     * fire.
     */
    private EditText et_vehicle_team_name;
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_btn_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_show_vehicle_team);
        initTitle();
        initView();
        initData();
    }

    private void initData() {
        OrderHttpUtil.getVehicleTeamList(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // A body that does not start with "{" is ignored, and the current list stays as it
                // is.
                if (obj.toString().startsWith("{")) {

                    VehicleTeamListB vehicleTeamListB = JSON.parseObject(obj.toString(), VehicleTeamListB.class);
                    motorcades = vehicleTeamListB.getMotorcades();
                    // Each success sets a new adapter. Its getCount treats a null motorcades as an
                    // empty list.
                    lv_vehicle_team.setAdapter(new VehicleTeamAdapter());
                }
            }
        });
    }

    private void initView() {
        lv_vehicle_team = (ListView) findViewById(R.id.lv_vehicle_team);
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.add_vehicle_team).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_vehicle_team: {
                // The dialog layout is inflated again on each click, so the input fields always
                // start empty.
                View vehicleTeamDialogView = View.inflate(context, R.layout.add_vehicle_team, null);
                initVehicleTeamView(vehicleTeamDialogView);
                vehicleTeamDialog = new AlertDialog.Builder(context).setTitle("请输入新增车队信息")
                        .setView(vehicleTeamDialogView).create();
                vehicleTeamDialog.show();
            }
            break;
        }
    }

    private void initVehicleTeamView(View vehicleTeamDialogView) {
        et_vehicle_team_name = (EditText) vehicleTeamDialogView.findViewById(R.id.et_vehicle_team_name);
        et_name = (EditText) vehicleTeamDialogView.findViewById(R.id.et_name);
        et_phone = (EditText) vehicleTeamDialogView.findViewById(R.id.et_phone);
        tv_btn_add = (TextView) vehicleTeamDialogView.findViewById(R.id.tv_btn_add);
        tv_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddVehicleTeam();
            }
        });
    }

    //正式添加车队
    private void doAddVehicleTeam() {
        String vehicle_team_name = et_vehicle_team_name.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // The parameters are alternating key and value pairs: a key at each even index, with its
        // value right after it. For example, team "A", name "B" and phone "C" give
        // {"motorcadename","A","username","B","phone","C"}.
        String[] params = {"motorcadename", vehicle_team_name, "username", name, "phone", phone};
        OrderHttpUtil.addVehicleTeam(context, params, new HttpResultCallBack(context) {
            @Override
            public void success(Object obj) {
                // Only the exact body "true" counts as success. Any other reply leaves the dialog
                // open and shows no message.
                if ("true".equals(obj.toString())) {
                    Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                    vehicleTeamDialog.dismiss();
                    // SHOW_VEHICLE_TEAM_RESULT_CODE closes this screen; the vehicle list reloads on
                    // return whatever the code.
                    setResult(Contacts.SHOW_VEHICLE_TEAM_RESULT_CODE);
                    finish();
                }
            }
        });
    }

    private class VehicleTeamAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first successful load, when motorcades is still null.
            return motorcades == null ? 0 : motorcades.size();
        }

        @Override
        public VehicleTeamListB.MotorcadesBean getItem(int position) {
            // The position must be in range. The list only asks for positions below getCount.
            return motorcades.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first created.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_vehicle_team, null);
                holder.tv_vehicle_team = (TextView) convertView.findViewById(R.id.tv_vehicle_team);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VehicleTeamListB.MotorcadesBean item = getItem(position);
            holder.tv_vehicle_team.setText(item.getMotorcadename());
            holder.tv_name.setText(item.getUsername());
            holder.tv_phone.setText(item.getPhone());
            // The listener is set again on every bind, so a recycled row opens the dialog for the
            // team it shows now, not the team it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initDialogView must run first. It inflates the dialogView that the builder
                    // uses and sets the input fields that doAddVehicleInfo reads.
                    initDialogView(item.getId());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("请输入新增车辆信息").setView(dialogView);
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            return convertView;
        }

        /**
         * These fields are shared by all rows and hold the most recent vehicle dialog; a second
         * tap replaces them.
         */
        private View dialogView;
        private AlertDialog alertDialog;

        //初始化加入车辆的Dialog布局
        private void initDialogView(final int id) {
            // The team id is captured by the button listener below, so the dialog posts for the
            // team that was tapped.
            dialogView = View.inflate(context, R.layout.add_vehicle_info, null);
            et_vehicle_number = (EditText) dialogView.findViewById(R.id.et_vehicle_number);
            et_name_1 = (EditText) dialogView.findViewById(R.id.et_name_1);
            et_phone_1 = (EditText) dialogView.findViewById(R.id.et_phone_1);
            et_name_2 = (EditText) dialogView.findViewById(R.id.et_name_2);
            et_phone_2 = (EditText) dialogView.findViewById(R.id.et_phone_2);

            TextView tv_btn_add = (TextView) dialogView.findViewById(R.id.tv_btn_add);
            tv_btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAddVehicleInfo(id);
                }
            });
        }

        private EditText et_vehicle_number;
        private EditText et_name_1;
        private EditText et_phone_1;
        private EditText et_name_2;
        private EditText et_phone_2;

        //添加车辆
        private void doAddVehicleInfo(int id) {
            String vehicle_number = et_vehicle_number.getText().toString().trim();
            String name_1 = et_name_1.getText().toString().trim();
            String phone_1 = et_phone_1.getText().toString().trim();
            String name_2 = et_name_2.getText().toString().trim();
            String phone_2 = et_phone_2.getText().toString().trim();

            // The team id becomes text by joining it with an empty string, so 7 is sent as "7"
            // under the key "mcid". Keys and values alternate as in the team request.
            String[] params = {"number", vehicle_number, "mcid", id + "",
                    "username1", name_1, "phone1", phone_1, "username2", name_2, "phone2", phone_2};
            OrderHttpUtil.addVehicleInfo(context, params, new HttpResultCallBack(context) {
                @Override
                public void success(Object obj) {
                    if ("true".equals(obj.toString())) {
                        Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                        // initData sets a new adapter, but this adapter's alertDialog field still
                        // points at the open dialog, so the dismiss that follows still closes it.
                        initData();
                        alertDialog.dismiss();
                    } else {
                        // Unlike adding a team, any reply other than "true" here shows a failure
                        // toast, and the dialog stays open.
                        Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    class ViewHolder {
        TextView tv_vehicle_team;
        TextView tv_name;
        TextView tv_phone;

    }

    /**
     * Set only by initData on a response that looks like a JSON object. It is null until then,
     * which is why getCount checks for null.
     */
    private List<VehicleTeamListB.MotorcadesBean> motorcades;
}
