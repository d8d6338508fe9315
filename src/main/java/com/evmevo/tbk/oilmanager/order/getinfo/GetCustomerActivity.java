/*
 * Requests the customers tied to the logged-in user's id and lists each one's name, phone and
 * coordinates. Unlike the other pickers in this package, one CustomerAdapter is created in
 * initView and reads the activity's lonandlats field directly. A load therefore only swaps that
 * field and notifies the adapter. Until the reply arrives the field is null and the list shows no
 * rows.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.CustomerB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;

import java.util.List;

/**
 * Customer picker for the logged-in user; the tapped customer is returned under "customer" with
 * GET_CUSTOMER_RESULT_CODE.
 */
public class GetCustomerActivity extends Activity {

    private ListView lv_customer;
    private CustomerAdapter customerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_get_customer);
        // initView must come before initData, because the load callback calls notifyDataSetChanged
        // on the customerAdapter that initView creates.
        initView();
        initData();
    }

    /**
     * Written by the load callback and read by CustomerAdapter; null until the first reply that
     * starts with "{".
     */
    private List<CustomerB.LonandlatsBean> lonandlats;

    private void initData() {
        // The user's uid is sent as text under "subid"; prefixing "" turns the number into a
        // string.
        String[] kvs = {"subid", "" + LoginReflectUtil.getUserB(this).getUid()};
        OrderHttpUtil.getCustomerByChargeId(this, kvs, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // Replies not starting with "{" are ignored, so the list keeps whatever it showed
                // before.
                if (obj.toString().startsWith("{")) {
                    CustomerB customerB = JSON.parseObject(obj.toString(), CustomerB.class);
                    lonandlats = customerB.getLonandlats();
                    // Without this call the ListView would keep the row count it had before, which
                    // is 0 on the first load.
                    customerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        lv_customer = (ListView) findViewById(R.id.lv_customer);
        customerAdapter = new CustomerAdapter();
        lv_customer.setAdapter(customerAdapter);

    }

    private class CustomerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView can draw before any data arrives.
            return lonandlats == null ? 0 : lonandlats.size();
        }

        @Override
        public CustomerB.LonandlatsBean getItem(int position) {
            return lonandlats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new view and Holder are made only when convertView is null;
            // otherwise the Holder saved in the view's tag is reused.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(GetCustomerActivity.this, R.layout.item_customer_list, null);
                holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
                holder.tv_customer_phone_number = (TextView) convertView.findViewById(R.id.tv_customer_phone_number);
                holder.tv_customer_address = (TextView) convertView.findViewById(R.id.tv_customer_address);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final CustomerB.LonandlatsBean item = getItem(position);
            // Appending "" turns a null name or phone into the text "null" instead of passing null
            // to setText.
            holder.tv_customer_name.setText(item.getCustomername() + "");
            holder.tv_customer_phone_number.setText(item.getCustomerphone() + "");
            // Coordinates print as latitude then ongitude in parentheses; for example, 30.5 and
            // 114.3 show as "(30.5,114.3)".
            holder.tv_customer_address.setText("(" + item.getLatitude() + "," + item.getOngitude() + ")");
            // A new listener is set on every bind, so a recycled row returns the customer now at
            // its position rather than the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("customer", item);
                    setResult(Contacts.GET_CUSTOMER_RESULT_CODE, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the three row TextViews so findViewById runs only once per inflated row.
     */
    class Holder {
        TextView tv_customer_name;
        TextView tv_customer_phone_number;
        TextView tv_customer_address;

    }
}
