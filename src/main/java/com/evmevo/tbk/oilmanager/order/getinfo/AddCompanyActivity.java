/*
 * Collects a company name, a principal and the principal's phone from three text fields and sends
 * them to OrderHttpUtil.addCompanyInfo. A submit is refused with a toast naming the first empty
 * field. The back control and the add button share one onClick, which branches on view id.
 * initView looks up the form fields, so onCreate runs it before any click can read them.
 */
package com.evmevo.tbk.oilmanager.order.getinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.order.OrderHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;

/**
 * Form screen for adding a supplier; on a "true" server reply it returns ADD_COMPANY_RESULT_CODE to
 * the caller and closes.
 */
public class AddCompanyActivity extends Activity implements View.OnClickListener {

    private View iv_back;
    private TextView tv_title;
    private EditText et_company_name;
    private EditText et_principal;
    private EditText et_principal_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default window animation for opening this screen with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_add_company);
        initTitle();
        initView();
    }

    private void initTitle() {
        iv_back = findViewById(R.id.iv_back);
        // The activity itself is the listener; onClick tells the back view from the add button by
        // id.
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增供应商");
    }


    private void initView() {
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_principal = (EditText) findViewById(R.id.et_principal);
        et_principal_phone = (EditText) findViewById(R.id.et_principal_phone);
        findViewById(R.id.tv_btn_add).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_add:
                // Each value is trimmed first, so a field holding only spaces counts as empty: "
                // " trims to "", the toast is shown and no request is sent.
                final String company_name = et_company_name.getText().toString().trim();
                String principal = et_principal.getText().toString().trim();
                String principal_phone = et_principal_phone.getText().toString().trim();
                // Checks run in field order and return at the first empty one, so one tap shows at
                // most one toast.
                if ("".equals(company_name)) {
                    Toast.makeText(this, "你未填写公司名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(principal)) {
                    Toast.makeText(this, "你未填写负责人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(principal_phone)) {
                    Toast.makeText(this, "你未填写负责人号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Keys and values alternate in one array: even indexes hold the parameter names
                // and odd indexes their values.
                String[] kvs = {"company", company_name, "principal", principal, "principalphone", principal_phone};
                OrderHttpUtil.addCompanyInfo(this, kvs, new HttpResultCallBack(this) {
                    @Override
                    public void success(Object obj) {
                        // Only a reply whose text is exactly "true" counts as success; any other
                        // text, such as "TRUE" or " true", shows the failure toast and keeps the
                        // form open.
                        if ("true".equals(obj.toString())) {
                            Intent intent = new Intent();
                            // The intent carries no extras; the caller learns only from the result
                            // code that a supplier was added.
                            setResult(Contacts.ADD_COMPANY_RESULT_CODE, intent);
                            finish();
                        } else {
                            Toast.makeText(AddCompanyActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

}
