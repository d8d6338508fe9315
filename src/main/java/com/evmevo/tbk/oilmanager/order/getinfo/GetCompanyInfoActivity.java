/*
 * Loads the supplier list from the server and shows it in a ListView through CompanyInfoAdapter. A
 * tap on a row ends the screen with that supplier as its result. A text button opens
 * AddCompanyActivity for a result, and on any return from it the list is requested again, so a
 * newly added supplier shows up. Each load builds a fresh adapter rather than updating the
 * previous one.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.adapter.CompanyInfoAdapter;
import com.evmevo.tbk.oilmanager.bean.CompanyInfoB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

import java.util.List;

/**
 * Supplier picker: returns the tapped supplier under SUPPLIERS_BEAN with GET_COMPANY_RESULT_CODE.
 */
public class GetCompanyInfoActivity extends Activity implements View.OnClickListener {

    private ListView lv_company;
    private TextView add_company;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_get_company_info);
        // initView runs first so lv_company is set before the load's callback attaches an adapter
        // to it.
        initView();
        initData();
        initTitle();
    }

    private void initTitle() {
        add_company = (TextView) findViewById(R.id.add_company);
        add_company.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initData() {

        OrderHttpUtil.getCompanyInfo(this, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // A reply not starting with "{" is treated as not JSON and ignored, leaving the
                // current list as it is.
                if (obj.toString().startsWith("{")) {
                    CompanyInfoB companyInfoB = JSON.parseObject(obj.toString(), CompanyInfoB.class);
                    List<CompanyInfoB.SuppliersBean> suppliers = companyInfoB.getSuppliers();
                    // Each load, including reloads after adding a supplier, creates a new adapter
                    // that replaces the one already on the list.
                    CompanyInfoAdapter companyInfoAdapter = new CompanyInfoAdapter(GetCompanyInfoActivity.this, suppliers);
                    lv_company.setAdapter(companyInfoAdapter);
                    companyInfoAdapter.notifyDataSetChanged();
                    // Row taps reach this listener through the adapter's own callback, not through
                    // the ListView's item click.
                    companyInfoAdapter.setOnAdapterItemClickListener(new CompanyInfoAdapter.OnAdapterItemClickListener() {
                        @Override
                        public void onClick(CompanyInfoB.SuppliersBean suppliersBean) {
                            Intent intent = new Intent();
                            intent.putExtra(Contacts.SUPPLIERS_BEAN, suppliersBean);
                            setResult(Contacts.GET_COMPANY_RESULT_CODE, intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        lv_company = (ListView) findViewById(R.id.lv_company);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_company:
                Intent intent = new Intent(this, AddCompanyActivity.class);
                // The request code is passed, but onActivityResult below does not check it.
                startActivityForResult(intent, Contacts.ADD_COMPANY_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

}
