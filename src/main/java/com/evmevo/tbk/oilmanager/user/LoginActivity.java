/*
 * Screen that collects a phone number and password, posts them through
 * UserHttpUtil.doLoginHttpTask and interprets the reply text. A reply that looks like JSON is
 * saved through SpUtil and returned to the calling activity under Contacts.LOGIN_RESULT_CODE
 * before the screen closes. The login view is made unclickable while a request is in flight and is
 * made clickable again on each outcome. Network failures reach the UI through the handler field
 * instead of showing a toast directly.
 */
package com.evmevo.tbk.oilmanager.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.SpUtil;

public class LoginActivity extends Activity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_phone_number;
    private EditText et_password;
    private View tv_btn_forget_password;
    private View tv_btn_login;
    private View tv_btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        setContentView(R.layout.activity_login);
        initView();

    }

    /**
     * Binds the views and routes all four clickable ones to this activity's onClick, which
     * dispatches on the view id.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.login_title));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_btn_forget_password = findViewById(R.id.tv_btn_forget_password);
        tv_btn_login = findViewById(R.id.tv_btn_login);
        tv_btn_register = findViewById(R.id.tv_btn_register);

        iv_back.setOnClickListener(this);
        tv_btn_forget_password.setOnClickListener(this);
        tv_btn_login.setOnClickListener(this);
        tv_btn_register.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn_forget_password:
                Intent intent = new Intent(this,ForgetPasswordActivity.class);
                startActivityForResult(intent,Contacts.LOGIN_REQUEST_CODE);
                finish();
                break;
            case R.id.tv_btn_register:
                intent = new Intent(this,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_btn_login:
                String password = et_password.getText().toString();
                String phone_number = et_phone_number.getText().toString();
                // Only an exactly empty field is rejected, so whitespace-only input still goes to
                // the server.
                if("".equals(phone_number)){
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    tv_btn_login.setClickable(true);
                    break;
                }
                if("".equals(password)){
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                    tv_btn_login.setClickable(true);
                    break;
                }
                // Disabling clicks before the request blocks a second submit while one is pending.
                // Each branch of the callback and the handler turns clicks back on.
                tv_btn_login.setClickable(false);
                // Field names and values alternate: "phone", the number, "password", the password
                // text.
                String[] loginParams = {"phone",phone_number,"password",password};
                UserHttpUtil.doLoginHttpTask(this, loginParams, new HttpResultCallBack(this){
                    @Override
                    public void success(Object obj) {
                        // The reply is classified by its text. The literal "false" means the
                        // account was not found. Text starting with "{" is taken as the user
                        // record. Anything else is shown as the failure reason.
                        if("false".equals(obj.toString())){
                            Toast.makeText(LoginActivity.this,"帐号不存在",Toast.LENGTH_SHORT).show();
                            tv_btn_login.setClickable(true);
                        }else if(obj.toString().startsWith("{")){
                            Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra(Contacts.LOGIN_RESULT_INFO,obj.toString());
                            // setResult has to run before finish so the caller's onActivityResult
                            // receives LOGIN_RESULT_CODE (2345, distinct from RESULT_OK and
                            // RESULT_CANCELED) with the raw JSON under LOGIN_RESULT_INFO.
                            setResult(Contacts.LOGIN_RESULT_CODE,intent);
                            tv_btn_login.setClickable(true);
                            // Persisting the same string is what lets LoginReflectUtil.hasLogined
                            // report a login on later checks.
                            SpUtil.getInstance(LoginActivity.this).setUserInfo(obj.toString());
                            finish();
                        }else{
                            Toast.makeText(LoginActivity.this,"登录失败:"+obj.toString(),Toast.LENGTH_SHORT).show();
                            tv_btn_login.setClickable(true);
                        }
                    }

                    @Override
                    public void progress(int progress) {
                        super.progress(progress);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        super.fail(errorMsg);
                        // The error text travels as a what=0 message so that the handler shows it
                        // on its own thread.
                        Message msg = new Message();
                        msg.what=0;
                        msg.obj = errorMsg;
                        handler.sendMessage(msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity. Only what==0 messages are acted on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                Toast.makeText(getApplicationContext(),"登录失败:"+msg.obj.toString(),Toast.LENGTH_SHORT).show();
                tv_btn_login.setClickable(true);
            }
        }
    };

}
