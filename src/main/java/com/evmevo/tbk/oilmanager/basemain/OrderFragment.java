/*
 * Shows the user's orders in a list, or a default background when logged out or when the server
 * returns no orders. initView looks up the views, records the base text size of the all-orders
 * label and, for a logged-in user, fetches orders with category "0". Tapping that label toggles
 * between an enlarged red style that loads category "1" and the base style that reloads category
 * "0". The label's current text size is the only record of which style is on. The order buttons
 * act on the user's role string, and any activity result resets the label and reloads.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.OrderSimpleAdapter;
import com.evmevo.tbk.oilmanager.bean.OrderSimpleB;
import com.evmevo.tbk.oilmanager.bean.UserB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.CreateOrderActivity;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.user.LoginActivity;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;

import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    private ListView lv_order_list;
    private TextView tv_order_title;

    private LinearLayout ll_default_bg;

    private View goToOrder;
    private TextView tv_all_order;
    /**
     * Base text size of the all-orders label in pixels. The toggle compares the label's live size
     * to this value to tell which style is showing.
     */
    private float old_size;
    private UserB userB;
    /**
     * The label's size captured once, after the first initView. It stays 0 until then, which is
     * how initView tells the first run from later ones.
     */
    private float tempSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Read after initView, while the label still has its layout size, so it holds the
        // unenlarged size for every later reset.
        tempSize = tv_all_order.getTextSize();
    }

    private void initView() {
        ll_default_bg = (LinearLayout) getView().findViewById(R.id.ll_default_bg);
        lv_order_list = (ListView) getView().findViewById(R.id.lv_order_list);

        goToOrder = getView().findViewById(R.id.goToOrder);
        goToOrder.setOnClickListener(this);

        tv_order_title = (TextView) getView().findViewById(R.id.tv_order_title);
        tv_order_title.setOnClickListener(this);

        tv_all_order = (TextView) getView().findViewById(R.id.tv_all_order);
        tv_all_order.setOnClickListener(this);

        // On the first run tempSize is 0, so the live size is used. On later runs the label may
        // still be enlarged by 10 px, so the saved base size replaces it.
        old_size = tv_all_order.getTextSize();
        if (tempSize != 0){
            old_size = tempSize;
        }


        userB = LoginReflectUtil.getUserB(getActivity());


        if (userB != null) {
            // Request parameters as alternating key and value entries: uid, role and category.
            // Category "0" is the default list, the one this first load and the toggle's off state
            // use.
            String[] user_info = {"uid", userB.getUid() + "", "role", userB.getRole(),"category","0"};
            OrderHttpUtil.getOrderByAll(getActivity(), user_info, new HttpResultCallBack(getActivity()) {
                @Override
                public void success(Object obj) {

                    if (getView() != null && obj.toString().startsWith("{")) {
                        OrderSimpleB orderSimpleB = JSON.parseObject(obj.toString(), OrderSimpleB.class);
                        List<OrderSimpleB.OrdersBean> orders = orderSimpleB.getOrders();

                        // An empty list leaves any previous adapter in place but hides the list
                        // behind the default background, the same view a logged-out user sees.
                        if (orders.size() > 0) {
                            OrderSimpleAdapter orderSimpleAdapter = new OrderSimpleAdapter(getActivity(), orders);
                            lv_order_list.setAdapter(orderSimpleAdapter);
                            hasLogined();
                        } else {
                            unLoginView();
                        }

                    }

                }

                @Override
                public void progress(int progress) {
                    super.progress(progress);
                }
            });
        } else {
            unLoginView();
        }


    }

    /**
     * Shared by the logged-out case and the empty-result case.
     */
    private void unLoginView() {
        ll_default_bg.setVisibility(View.VISIBLE);
        lv_order_list.setVisibility(View.GONE);
    }

    private void hasLogined() {
        ll_default_bg.setVisibility(View.GONE);
        lv_order_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_title://文字点击
                if (userB == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, Contacts.LOGIN_REQUEST_CODE);
                } else {
                    // Only the role "区域主管" may create orders. The request code 0 differs from the
                    // login code, but any result still reaches onActivityResult below and reloads
                    // the list.
                    if ("区域主管".equals(userB.getRole())) {
                        Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                        getActivity().startActivityForResult(intent, 0);
                    } else {
                        // Users with the roles "物流中心" or "采购员" get no response from this label.
                        // Every other logged-in role gets a toast and the service call dialog.
                        if (!"物流中心".equals(userB.getRole()) && !"采购员".equals(userB.getRole())) {
                            Toast.makeText(getActivity(), "快来联系我们下单吧亲！", Toast.LENGTH_SHORT).show();
                            ParserUtil.callDialog(getActivity());
                        }
                    }
                }
                break;

            case R.id.tv_all_order://全部订单

                // Equal sizes mean the base style is showing, so this click turns the enlarged
                // style on. A logged-out user fails both this test and the else test, so the click
                // does nothing.
                if (old_size == tv_all_order.getTextSize() && userB !=null){
                    // Example: a base of 30 px becomes 40 px. The next click sees 40, not 30, and
                    // goes to the else branch.
                    tv_all_order.setTextSize(TypedValue.COMPLEX_UNIT_PX,old_size+10);
                    tv_all_order.setTextColor(getResources().getColor(R.color.crude_index_red));

                    // Same parameters as the default load except category "1", the list shown
                    // while the label is enlarged.
                    String[] user_info = {"uid", userB.getUid() + "", "role", userB.getRole(),"category","1"};
                    OrderHttpUtil.getOrderByAll(getActivity(), user_info, new HttpResultCallBack(getActivity()){
                        @Override
                        public void success(Object obj) {
                            // As in the first load, only a body that looks like a JSON object is
                            // parsed, and only while the view exists.
                            if (getView() == null || !obj.toString().startsWith("{")) {
                                return;
                            }
                            OrderSimpleB orderSimpleB = JSON.parseObject(obj.toString(),OrderSimpleB.class);
                            List<OrderSimpleB.OrdersBean> orders = orderSimpleB.getOrders();
                            // The adapter is detached before a new one is built from the fresh
                            // list, so the list is always redrawn from this reply and never merged
                            // with the old one.
                            lv_order_list.setAdapter(null);
                            OrderSimpleAdapter orderSimpleAdapter = new OrderSimpleAdapter(getActivity(),orders);
                            lv_order_list.setAdapter(orderSimpleAdapter);
                            orderSimpleAdapter.notifyDataSetChanged();
                            if (orders.size()>0){
                                hasLogined();
                            }else {
                                unLoginView();
                            }
                        }

                        @Override
                        public void progress(int progress) {
                            super.progress(progress);
                        }
                    });

                }else {
                    if (userB !=null){
                        // Turns the toggle off: base size and white text, matching the reset in
                        // onActivityResult, then the category "0" list is loaded again.
                        tv_all_order.setTextSize(TypedValue.COMPLEX_UNIT_PX,old_size);
                        tv_all_order.setTextColor(getResources().getColor(android.R.color.white));

                        String[] user_info = {"uid", userB.getUid() + "", "role", userB.getRole(),"category","0"};
                        OrderHttpUtil.getOrderByAll(getActivity(), user_info, new HttpResultCallBack(getActivity()){
                            @Override
                            public void success(Object obj) {
                                if (getView() == null || !obj.toString().startsWith("{")) {
                                    return;
                                }
                                OrderSimpleB orderSimpleB = JSON.parseObject(obj.toString(),OrderSimpleB.class);
                                List<OrderSimpleB.OrdersBean> orders = orderSimpleB.getOrders();
                                lv_order_list.setAdapter(null);
                                OrderSimpleAdapter orderSimpleAdapter = new OrderSimpleAdapter(getActivity(),orders);
                                lv_order_list.setAdapter(orderSimpleAdapter);
                                orderSimpleAdapter.notifyDataSetChanged();

                                if (orders.size()>0){
                                    hasLogined();
                                }else {
                                    unLoginView();
                                }
                            }

                            @Override
                            public void progress(int progress) {
                                super.progress(progress);
                            }
                        });
                    }

                }

                break;

            case R.id.goToOrder://去下单
                // Same role rules as the title label, except that "物流中心" and "采购员" users get a
                // toast saying there are no orders instead of no response.
                if (userB == null) {//如果未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, Contacts.LOGIN_REQUEST_CODE);
                } else {//否则已经登录
                    if ("区域主管".equals(userB.getRole())) {//如果角色是区域主管
                        Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                        getActivity().startActivityForResult(intent, 0);
                    } else {//否则是其他角色
                        if ("物流中心".equals(userB.getRole())) {
                            Toast.makeText(getActivity(), "没有订单哦亲！", Toast.LENGTH_SHORT).show();
                        }else if ("采购员".equals(userB.getRole())){
                            Toast.makeText(getActivity(), "没有订单哦亲！", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(), "快来联系我们下单吧亲！", Toast.LENGTH_SHORT).show();
                            ParserUtil.callDialog(getActivity());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request code, restores the saved base size before initView.
        // Without this step old_size could keep the enlarged value and the toggle would read the
        // wrong state.
        old_size = tempSize;
        // Re-reads the user, which may have just logged in or out, and reloads the category "0"
        // list.
        initView();
        // Puts the label back in the off style so it matches the category "0" list that initView
        // just requested.
        tv_all_order.setTextSize(TypedValue.COMPLEX_UNIT_PX,old_size);
        tv_all_order.setTextColor(getResources().getColor(android.R.color.white));
    }
}
