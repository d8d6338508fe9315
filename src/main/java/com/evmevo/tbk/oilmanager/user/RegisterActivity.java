/*
 * Registers a user in two server calls chained through callbacks. isCanUsedPhoneNumber first asks
 * whether the phone number is free, and only its "true" answer starts doRegisterTask with phone,
 * user name and password. Phone, user name and password are checked for emptiness in that order
 * before any request is sent. Only "true" from the second call closes the screen, and failed
 * requests reach the inherited fail, which only logs.
 */
package com.evmevo.tbk.oilmanager.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;

/**
 * 注册: checks that the phone number is free, then registers phone, user name and password.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    private EditText et_phone_number;
    private EditText et_user_name;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_register);
        initTitle();
        initView();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("注册");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_register:
                doRegister();
                break;
            default:
                break;
        }
    }

    private void doRegister() {
        // Final so the nested callbacks can still read these values when the answers arrive, after
        // this method has returned.
        final String phone = et_phone_number.getText().toString().trim();
        final String username = et_user_name.getText().toString().trim();
        // Not trimmed, so spaces count as part of the password.
        final String password = et_password.getText().toString();
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(username)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        UserHttpUtil.isCanUsedPhoneNumber(this, new String[]{"phone", phone}, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // "true" means no user has this phone yet.
                if ("true".equals(obj.toString())) {
                    String[] params = {"phone", phone, "username", username, "password", password};
                    // RegisterActivity.this is needed here because inside the anonymous callback a
                    // plain this is the callback, not a Context.
                    UserHttpUtil.doRegisterTask(RegisterActivity.this, params, new HttpResultCallBack(RegisterActivity.this) {
                        @Override
                        public void success(Object obj) {
                            if ("true".equals(obj.toString())) {
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // The phone was free but registration was refused. The fields stay
                                // filled, so the user can retry, and a retry repeats the phone
                                // check.
                                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if ("false".equals(obj.toString())) {
                    Toast.makeText(RegisterActivity.this, "该手机号已注册", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
