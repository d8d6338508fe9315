/*
 * Loads the stored user through LoginReflectUtil.getUserB into userB when the screen opens and
 * fills in its name. On commit it sends uid, the new name and the new password through
 * UserHttpUtil.doResetUserInfo. Only the answer "true" updates userB's name, saves it with SpUtil
 * and closes the screen; any other answer shows 修改失败 and keeps the screen open.
 */
package com.evmevo.tbk.oilmanager.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.UserB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;
import com.evmevo.tbk.oilmanager.utils.SpUtil;

/**
 * 修改个人信息: changes the logged-in user's name and password (opened only when a user is stored);
 * the new name is written back into the stored user.
 */
public class ResetUserInfoActivity extends Activity implements View.OnClickListener {
    private EditText et_user_name;
    private EditText et_password;
    /**
     * Set once in initData and read again in the callback, so the saved copy keeps every other
     * stored field unchanged.
     */
    private UserB userB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_reset_user_info);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改个人信息");
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_btn_commit).setOnClickListener(this);
    }

    private void initData() {
        // Runs after initView, since it writes into et_user_name.
        userB = LoginReflectUtil.getUserB(this);
        et_user_name.setText(userB.getUsername());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_commit:
                doResetUserInfo();
                break;
            default:
                break;
        }
    }

    private void doResetUserInfo() {
        final String username = et_user_name.getText().toString().trim();
        // Not trimmed, unlike the name, so spaces count as part of the password.
        String password = et_password.getText().toString();
        if ("".equals(username)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The uid becomes text by concatenation, so uid 7 becomes "7", because all the params are
        // strings.
        String[] params = {"uid", userB.getUid() + "", "username", username, "password", password};
        UserHttpUtil.doResetUserInfo(this, params, new HttpResultCallBack(this) {
            @Override
            public void success(Object obj) {
                if ("true".equals(obj.toString())) {
                    userB.setUsername(username);
                    // The new password is not written into userB. Only the name changes before
                    // fastjson serializes the whole object and SpUtil stores it.
                    SpUtil.getInstance(ResetUserInfoActivity.this).setUserInfo(JSON.toJSONString(userB));
                    Toast.makeText(ResetUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ResetUserInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
