/*
 * Shows each order in a list as a row with its id, creation time, oil name with quantity and
 * price, and route from loading city to unloading city, and opens an order screen when a row is
 * tapped. The logged-in user is fetched once in the constructor through LoginReflectUtil, and its
 * role picks which of four activities opens. Three role strings each have their own activity, and
 * any other role gets CustomerCheckOrderActivity. Each tap maps the order's reserve1 status
 * through the Contacts order-state constants to a number from 0 to 6. The chosen activity gets the
 * order id under Contacts.ORDER_ID and is started for a result with request code 0, so the hosting
 * Activity receives its result.
 */
package com.evmevo.tbk.oilmanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.OrderSimpleB;
import com.evmevo.tbk.oilmanager.bean.UserB;
import com.evmevo.tbk.oilmanager.order.orderhandle.BuyerHandlerOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.ChargeHandlerOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.CustomerCheckOrderActivity;
import com.evmevo.tbk.oilmanager.order.orderhandle.LogisticsHandlerOrderActivity;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;

import java.util.List;

public class OrderSimpleAdapter extends BaseAdapter {
    /**
     * Kept as given, with no copy, so changes made to it show only after the host calls
     * notifyDataSetChanged; getCount calls size() on it directly, so it must be non-null.
     */
    private final List<OrderSimpleB.OrdersBean> orders;
    /**
     * Held as an Activity rather than a plain Context because rows start screens with
     * startActivityForResult, which only Activity offers.
     */
    private final Activity context;
    /**
     * Read once at construction, so a role change after the adapter is built is not seen; when it
     * is null, tapping a row does nothing.
     */
    private final UserB userB;

    public OrderSimpleAdapter(Activity context, List<OrderSimpleB.OrdersBean> orders) {
        this.context = context;
        this.orders = orders;
        userB = LoginReflectUtil.getUserB(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderSimpleB.OrdersBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an order when the list is
        // reordered or items are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // With no recycled row, inflate item_order_simple once, look up its five views and store
        // them in a HolderView tag so later reuse skips findViewById.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = View.inflate(context, R.layout.item_order_simple, null);
            holderView.ll_item = convertView.findViewById(R.id.ll_item);
            holderView.tv_order_id = convertView.findViewById(R.id.tv_order_id);
            holderView.tv_order_create_time = convertView.findViewById(R.id.tv_order_create_time);
            holderView.tv_order_name = convertView.findViewById(R.id.tv_order_name);
            holderView.tv_order_path = convertView.findViewById(R.id.tv_order_path);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the text of the
        // item it last held.
        final OrderSimpleB.OrdersBean item = getItem(position);
        // Concatenating with an empty string turns the values into text; a null id or time prints
        // as "null".
        holderView.tv_order_id.setText("" + item.getId());
        holderView.tv_order_create_time.setText("" + item.getOrdertime());
        // Example: oil name A, count 30 and price 5000 give the name label, then A, two spaces, 30
        // with the ton unit, two spaces, and 5000 with the yuan unit.
        String name = "订单名称：" + item.getOilname() + "  " + item.getOrdercount() + "吨  " + item.getOilprice() + "元";
        holderView.tv_order_name.setText(name);
        String path = "从" + item.getLoadingcity() + "送往" + item.getUnloadingcity();
        holderView.tv_order_path.setText(path);
//        相应查看订单操作
        holderView.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userB != null) {
                    // Role strings are matched exactly; a role other than the three listed falls
                    // to default and opens the customer check screen.
                    switch (userB.getRole()) {
                        case "物流中心":
                            // orderState is declared in this first case, and the later cases reuse
                            // it because a switch block shares one scope; each case resets it to
                            // -1.
                            int orderState = -1;
                            // Maps the order's reserve1 status to 0 through 6; a status equal to
                            // none of the seven Contacts constants leaves -1.
                            switch (item.getReserve1()) {
                                case Contacts.ORDER_STATE_CHECK_PENDING:
                                    orderState = 0;
                                    break;
                                case Contacts.ORDER_STATE_UNDER_REVIEW:
                                    orderState = 1;
                                    break;
                                case Contacts.ORDER_STATE_PROCUREMENT:
                                    orderState = 2;
                                    break;
                                case Contacts.ORDER_STATE_IN_TRANSIT:
                                    orderState = 3;
                                    break;
                                case Contacts.ORDER_STATE_PAID:
                                    orderState = 4;
                                    break;
                                case Contacts.ORDER_STATE_COMPLETED:
                                    orderState = 5;
                                    break;
                                case Contacts.ORDER_STATE_CANCELLED:
                                    orderState = 6;
                                    break;
                            }
                            // All seven known states open the same screen, so this switch only
                            // skips orders whose status stayed at -1.
                            switch (orderState) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    Intent intent = new Intent(context, LogisticsHandlerOrderActivity.class);
                                    intent.putExtra(Contacts.ORDER_ID, item.getId());
                                    // Request code 0 is shared by every role's screen, so the
                                    // host's onActivityResult cannot tell them apart by code.
                                    context.startActivityForResult(intent, 0);
                                    break;
                            }
                            break;
                        // Same status mapping as the first role, but a known status opens
                        // ChargeHandlerOrderActivity.
                        case "区域主管":
                            orderState = -1;
                            switch (item.getReserve1()) {
                                case Contacts.ORDER_STATE_CHECK_PENDING:
                                    orderState = 0;
                                    break;
                                case Contacts.ORDER_STATE_UNDER_REVIEW:
                                    orderState = 1;
                                    break;
                                case Contacts.ORDER_STATE_PROCUREMENT:
                                    orderState = 2;
                                    break;
                                case Contacts.ORDER_STATE_IN_TRANSIT:
                                    orderState = 3;
                                    break;
                                case Contacts.ORDER_STATE_PAID:
                                    orderState = 4;
                                    break;
                                case Contacts.ORDER_STATE_COMPLETED:
                                    orderState = 5;
                                    break;
                                case Contacts.ORDER_STATE_CANCELLED:
                                    orderState = 6;
                                    break;
                            }
                            switch (orderState) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    Intent intent = new Intent(context, ChargeHandlerOrderActivity.class);
                                    intent.putExtra(Contacts.ORDER_ID, item.getId());
                                    context.startActivityForResult(intent, 0);
                                    break;
                            }
                            break;
                        // Same status mapping again, and a known status opens
                        // BuyerHandlerOrderActivity.
                        case "采购员":
                            orderState = -1;
                            switch (item.getReserve1()) {
                                case Contacts.ORDER_STATE_CHECK_PENDING:
                                    orderState = 0;
                                    break;
                                case Contacts.ORDER_STATE_UNDER_REVIEW:
                                    orderState = 1;
                                    break;
                                case Contacts.ORDER_STATE_PROCUREMENT:
                                    orderState = 2;
                                    break;
                                case Contacts.ORDER_STATE_IN_TRANSIT:
                                    orderState = 3;
                                    break;
                                case Contacts.ORDER_STATE_PAID:
                                    orderState = 4;
                                    break;
                                case Contacts.ORDER_STATE_COMPLETED:
                                    orderState = 5;
                                    break;
                                case Contacts.ORDER_STATE_CANCELLED:
                                    orderState = 6;
                                    break;
                            }
                            switch (orderState) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    Intent intent = new Intent(context, BuyerHandlerOrderActivity.class);
                                    intent.putExtra(Contacts.ORDER_ID, item.getId());
                                    context.startActivityForResult(intent, 0);
                                    break;
                            }
                            break;
                        // Every other role, including an empty one, uses the same mapping and
                        // opens CustomerCheckOrderActivity.
                        default:
                            orderState = -1;
                            switch (item.getReserve1()) {
                                case Contacts.ORDER_STATE_CHECK_PENDING:
                                    orderState = 0;
                                    break;
                                case Contacts.ORDER_STATE_UNDER_REVIEW:
                                    orderState = 1;
                                    break;
                                case Contacts.ORDER_STATE_PROCUREMENT:
                                    orderState = 2;
                                    break;
                                case Contacts.ORDER_STATE_IN_TRANSIT:
                                    orderState = 3;
                                    break;
                                case Contacts.ORDER_STATE_PAID:
                                    orderState = 4;
                                    break;
                                case Contacts.ORDER_STATE_COMPLETED:
                                    orderState = 5;
                                    break;
                                case Contacts.ORDER_STATE_CANCELLED:
                                    orderState = 6;
                                    break;
                            }
                            switch (orderState) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    Intent intent = new Intent(context, CustomerCheckOrderActivity.class);
                                    intent.putExtra(Contacts.ORDER_ID, item.getId());
                                    context.startActivityForResult(intent, 0);
                                    break;
                            }
                            break;
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the five looked-up views of one row; it is stored as that row's tag in getView.
     */
    class HolderView {
        LinearLayout ll_item;
        TextView tv_order_id;
        TextView tv_order_create_time;
        TextView tv_order_name;
        TextView tv_order_path;
    }
}
