/*
 * Shows oil products in three tabbed lists, all filled from one server response, and returns the
 * product the user taps. initData requests every category. On success it parses OilProductB, takes
 * the first three category entries as the three tabs, stores their second-level lists in fields
 * and sets the tab labels. It then posts a message to handler, whose handleMessage builds an
 * adapter for each ListView from those fields. tabOnClick keeps one tab selected and only its list
 * visible, and initView calls it with the first tab so that tab shows at start.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.OilProductAdapter;
import com.evmevo.tbk.oilmanager.bean.OilProductB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import java.util.List;

/**
 * 所有的油种的搜索页面
 */
public class SearchAllOilActivity extends Activity implements View.OnClickListener {
    private ListView lv_all_oil_qiyou;
    private ListView lv_all_oil_chaiyou;
    private ListView lv_all_oil_youpin;
    private TextView tab_qiyou;
    private TextView tab_chaiyou;
    private TextView tab_youpin;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_search_all_oil);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title starts as a string resource. The tab labels are replaced later from the
        // response, but the title is not.
        tv_title.setText(R.string.cname_youpin);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * These three lists are written in success and read in handleMessage. They stay null until the
     * first response that looks like a JSON object.
     */
    List<OilProductB.CategoryCustomsBean.CategorysecondsBean> categoryseconds_qiyou;
    List<OilProductB.CategoryCustomsBean.CategorysecondsBean> categoryseconds_chaiyou;
    List<OilProductB.CategoryCustomsBean.CategorysecondsBean> categoryseconds_youpin;

    /**
     * A Handler built with the no-argument constructor is bound to the looper of the thread that
     * creates the activity, so handleMessage runs on that thread. The message content is ignored:
     * any message rebuilds all three lists from the current field values.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView(lv_all_oil_qiyou, categoryseconds_qiyou);
            initListView(lv_all_oil_chaiyou, categoryseconds_chaiyou);
            initListView(lv_all_oil_youpin, categoryseconds_youpin);
        }
    };

    private void initData() {
        OrderHttpUtil.getAllOil(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                System.out.println(obj.toString());
                // A body that does not start with "{" is ignored without any message, so the lists
                // and tab labels stay empty.
                if (obj.toString().startsWith("{")) {
                    OilProductB oilProductB = JSON.parseObject(obj.toString(), OilProductB.class);
                    List<OilProductB.CategoryCustomsBean> categoryCustoms = oilProductB.getCategoryCustoms();
                    // The indices are fixed. Entry 0 goes to the qiyou tab, entry 1 to chaiyou and
                    // entry 2 to youpin, so the response must hold at least three categories in
                    // that order. With fewer entries, get throws.
                    categoryseconds_qiyou = categoryCustoms.get(0).getCategoryseconds();
                    tab_qiyou.setText(categoryCustoms.get(0).getCname());
                    categoryseconds_chaiyou = categoryCustoms.get(1).getCategoryseconds();
                    tab_chaiyou.setText(categoryCustoms.get(1).getCname());

                    categoryseconds_youpin = categoryCustoms.get(2).getCategoryseconds();
                    tab_youpin.setText(categoryCustoms.get(2).getCname());
                    // The message is posted only after all three fields and labels are set, so the
                    // handler always binds a complete set.
                    handler.sendEmptyMessage(0);


                }

            }

            @Override
            public void progress(int progress) {
                super.progress(progress);
            }
        });
    }

    private void initView() {
        lv_all_oil_qiyou = (ListView) findViewById(R.id.lv_all_oil_qiyou);
        lv_all_oil_chaiyou = (ListView) findViewById(R.id.lv_all_oil_chaiyou);
        lv_all_oil_youpin = (ListView) findViewById(R.id.lv_all_oil_youpin);
        tab_qiyou = (TextView) findViewById(R.id.tab_qiyou);
        tab_chaiyou = (TextView) findViewById(R.id.tab_chaiyou);
        tab_youpin = (TextView) findViewById(R.id.tab_youpin);
        tab_qiyou.setOnClickListener(this);
        tab_chaiyou.setOnClickListener(this);
        tab_youpin.setOnClickListener(this);
        // This call needs the list views and tabs already found above, because tabOnClick touches
        // all six views.
        tabOnClick(R.id.tab_qiyou);
    }


    private void initListView(ListView listView, List<OilProductB.CategoryCustomsBean.CategorysecondsBean> list) {
        // Each call creates a new adapter for the list, so a later response replaces the items
        // instead of adding to them.
        OilProductAdapter oilProductAdapter = new OilProductAdapter(this, list);
        listView.setAdapter(oilProductAdapter);
        oilProductAdapter.notifyDataSetChanged();
        oilProductAdapter.setOnAdapterItemClickListener(new OilProductAdapter.OnAdapterItemClickListener() {
            @Override
            public void onClick(OilProductB.CategoryCustomsBean.CategorysecondsBean oilProduct) {
                Intent intent = new Intent();
                intent.putExtra(Contacts.OIL_PRODUCT, oilProduct);
                // Callers must look for SEARCH_ALL_OIL_RESULT_CODE to receive the chosen product.
                setResult(Contacts.SEARCH_ALL_OIL_RESULT_CODE, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tab_qiyou:
            case R.id.tab_chaiyou:
            case R.id.tab_youpin:
                tabOnClick(v.getId());
                break;
        }
    }

    /**
     * Each tab's selected state and its list's visibility follow the same id test. For example, an
     * id of tab_chaiyou selects only that tab, shows lv_all_oil_chaiyou and sets the other two
     * lists to GONE. An id that matches no tab hides all three lists.
     */
    private void tabOnClick(int id) {
        tab_qiyou.setSelected(id == R.id.tab_qiyou);
        tab_chaiyou.setSelected(id == R.id.tab_chaiyou);
        tab_youpin.setSelected(id == R.id.tab_youpin);
        lv_all_oil_qiyou.setVisibility(id == R.id.tab_qiyou ? View.VISIBLE : View.GONE);
        lv_all_oil_chaiyou.setVisibility(id == R.id.tab_chaiyou ? View.VISIBLE : View.GONE);
        lv_all_oil_youpin.setVisibility(id == R.id.tab_youpin ? View.VISIBLE : View.GONE);
    }
}
