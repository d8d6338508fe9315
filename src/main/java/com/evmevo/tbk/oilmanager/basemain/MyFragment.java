/*
 * Shows the account screen: the logged-in phone number or a login prompt, plus rows for editing
 * the profile, contacting customer service, checking the app version and logging out. initView
 * binds each row to this fragment as its click listener and reads the current user. It runs once
 * the activity exists and again after every activity result, so it is where login state is
 * refreshed. Clicks that need a user start LoginActivity for a result with LOGIN_REQUEST_CODE, and
 * a matching login result is saved through SpUtil before initView reads the user again.
 */
package com.evmevo.tbk.oilmanager.basemain;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.bean.UserB;
import com.evmevo.tbk.oilmanager.bean.VersionB;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;
import com.evmevo.tbk.oilmanager.user.LoginActivity;
import com.evmevo.tbk.oilmanager.user.ResetUserInfoActivity;
import com.evmevo.tbk.oilmanager.user.UserHttpUtil;
import com.evmevo.tbk.oilmanager.utils.Contacts;
import com.evmevo.tbk.oilmanager.utils.LoginReflectUtil;
import com.evmevo.tbk.oilmanager.utils.ParserUtil;
import com.evmevo.tbk.oilmanager.utils.SpUtil;
import com.evmevo.tbk.oilmanager.utils.VersionUtil;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private View ll_login;
    private TextView tv_login_phone;

    private View rl_alter_info;

    private View rl_contact_the_customer_service;

    private View rl_check_version;

    /**
     * User read by the last initView call. Every click branch treats null as logged out and
     * non-null as logged in.
     */
    private UserB userB;

    private View rl_un_login;

    /**
     * Rebuilt on each click. The logout dialog's listener reads this field when its button is
     * pressed, not when the dialog is built, but every value it can hold is a LoginActivity
     * intent.
     */
    private Intent intent;

    private SpUtil spUtil;
    private String userInfo;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fetched here, before any click or activity result can arrive, because onClick and
        // onActivityResult both use it.
        spUtil = SpUtil.getInstance(getActivity());
        // With a null parent, the root layout's own layout_* attributes are not applied to the
        // returned view.
        return inflater.inflate(R.layout.fragment_my,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), which is only set after onCreateView returns, so it runs here
        // rather than while the layout is being built.
        initView();

    }

    private void initView() {
        ll_login = getView().findViewById(R.id.ll_login);
        ll_login.setOnClickListener(this);

        rl_alter_info = getView().findViewById(R.id.rl_alter_info);
        rl_alter_info.setOnClickListener(this);

        rl_contact_the_customer_service = getView().findViewById(R.id.rl_contact_the_customer_service);
        rl_contact_the_customer_service.setOnClickListener(this);

        rl_check_version = getView().findViewById(R.id.rl_check_version);
        rl_check_version.setOnClickListener(this);

        rl_un_login = getView().findViewById(R.id.rl_un_login);
        rl_un_login.setOnClickListener(this);

        tv_login_phone =(TextView) getView().findViewById(R.id.tv_login_phone);

        // Looked up again on every initView call, so a save in onActivityResult followed by
        // initView switches the label from the login prompt to the phone number.
        userB = LoginReflectUtil.getUserB(getActivity());
        if (userB!=null){
            tv_login_phone.setText(userB.getPhone());
        }else {
            tv_login_phone.setText(R.string.login_or_register);
        }
    }

    @Override
    public void onClick(View v) {
        // One login intent is built for every click and reused by the login and logout branches
        // below. LOGIN_REQUEST_CODE must match the check in onActivityResult.
        intent = new Intent(getActivity(),LoginActivity.class);
        switch (v.getId()){
            case R.id.ll_login://登录
                // A logged-in user tapping the login row gets no action.
                if (userB == null){
                    getActivity().startActivityForResult(intent,Contacts.LOGIN_REQUEST_CODE);
                }
                break;
            case R.id.rl_alter_info://修改个人信息
                if (userB == null){
                    getActivity().startActivityForResult(intent,Contacts.LOGIN_REQUEST_CODE);
                }else {
                    // Started without a result, so returning from it does not trigger
                    // onActivityResult or refresh this screen.
                    Intent restIntent = new Intent(getActivity(),ResetUserInfoActivity.class);
                    startActivity(restIntent);
                }
                break;
            case R.id.rl_contact_the_customer_service://联系客服
                ParserUtil.callDialog(getActivity());
                break;
            case R.id.rl_check_version://检查版本
                doCheckVersion();
                break;
            case R.id.rl_un_login:
               if (userB != null){
                   // The logout action is on the negative button. Because the dialog is
                   // cancelable, back or an outside tap closes it without logging out.
                   new AlertDialog.Builder(getActivity()).setTitle("你确定？").setMessage("点击确定退出登录状态").setCancelable(true).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // Stored info is cleared before the login screen opens. userB keeps its
                           // old value until initView runs again after the login result.
                           spUtil.clearUserInfo();
                           Toast.makeText(getActivity(),R.string.un_login,Toast.LENGTH_SHORT).show();
                           getActivity().startActivityForResult(intent,Contacts.LOGIN_REQUEST_CODE);
                       }
                   }).show();
               }else {
                   Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_SHORT).show();
               }
                break;
        }
    }

    //检查版本
    private void doCheckVersion() {
        UserHttpUtil.doCheckVersion(getActivity(), new HttpResultCallBack(getActivity()) {
            @Override
            public void success(Object obj) {
                // A reply that does not start with "{", or one that arrives after the screen
                // closed, is not parsed, and the user sees nothing.
                if (getView() != null && obj.toString().startsWith("{")){
                    VersionB versionB = JSON.parseObject(obj.toString(),VersionB.class);
                    // Any mismatch with the installed version code, older as well as newer, shows
                    // the update dialog.
                    if (versionB.getVersion()!= VersionUtil.getVersionCode(getActivity())){
                        // 发现新版本
                        new AlertDialog.Builder(getActivity()).setTitle("发现新版本").setMessage(versionB.getMsg()+"").setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //打开浏览器下载
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                // Built as base_url, then "/", then the server path. A base of "B"
                                // and a path of "app.apk" give "B/app.apk", which is opened by any
                                // app that handles VIEW for that URI.
                                String downLoadUrl = getResources().getString(R.string.base_url)+"/"+versionB.getUrl();
                                Uri url = Uri.parse(downLoadUrl);
                                intent.setData(url);
                                startActivity(intent);

                            }
                        }).show();
                    }else {
                        // 已是最新版本
                        Toast.makeText(getActivity(),"当前已经是最新版本",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login result saves new user info. initView runs for every result, so the view
        // is refreshed whatever the outcome.
        if (requestCode == Contacts.LOGIN_REQUEST_CODE && resultCode == Contacts.LOGIN_RESULT_CODE){
            String loginResult = data.getStringExtra(Contacts.LOGIN_RESULT_INFO);
            spUtil.setUserInfo(loginResult);
            userInfo = spUtil.getUserInfo();
        }
        initView();
    }
}
