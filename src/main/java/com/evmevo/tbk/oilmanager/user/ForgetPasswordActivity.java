/*
 * Checks a phone number and a new password, sends them as name, value pairs through
 * UserHttpUtil.doLoginWithPhoneNumber, and closes the screen only when the server answers exactly
 * "true". Any other answer shows 修改失败 and leaves the fields for another try. The phone is checked
 * first, so with both fields empty only the phone prompt appears.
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
 * 忘记密码: sets a new password for the user with the given phone number.
 */
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
    private EditText et_phone_number;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_forget_password);
        initTitle();
        initView();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("忘记密码");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_commit:
                doResetPassword();
                break;
            default:
                break;
        }
    }

    private void doResetPassword() {
        String phone = et_phone_number.getText().toString().trim();
        // Unlike the phone, the password is not trimmed. Leading or trailing spaces are sent as
        // typed, and a password of only spaces passes the empty check.
        String password = et_password.getText().toString();
        if ("".equals(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Keys and values alternate: "phone", phone, "password", password. Request failures reach
        // only the inherited fail, which logs them and shows nothing on screen.
        UserHttpUtil.doLoginWithPhoneNumber(this, new String[]{"phone", phone, "password", password}, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                // "false" when no user has this phone.
                if ("true".equals(obj.toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "密码已重置", Toast.LENGTH_SHORT).show();
                    // Closing returns to the previous screen without setting a result code.
                    finish();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
