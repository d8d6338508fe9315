/*
 * Static entry points for the user-related server calls. Each method resolves its endpoint URL
 * from a string resource through the given context. It then builds a fresh HttpPostTask or
 * HttpGetTask with the caller's callback and starts it at once. Results reach the caller only
 * through that callback and never as a return value.
 */
package com.evmevo.tbk.oilmanager.user;

import android.content.Context;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpGetTask;
import com.evmevo.tbk.oilmanager.network.HttpPostTask;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;

public class UserHttpUtil {
    public static void isCanUsedPhoneNumber(Context context, String[] params, HttpResultCallBack httpResultCallBack) {
        new HttpPostTask(context.getResources().getString(R.string.is_can_used_phone_number_url),httpResultCallBack).execute(params);
    }

    /**
     * Callers pass alternating field names and values, in the form LoginActivity builds them.
     */
    public static void doLoginHttpTask(Context context, String[] loginParams, HttpResultCallBack httpResultCallBack) {
        new HttpPostTask(context.getResources().getString(R.string.do_login_url),httpResultCallBack).execute(loginParams);
    }


    public static void doRegisterTask(Context context, String[] params, HttpResultCallBack httpResultCallBack) {
        new HttpPostTask(context.getResources().getString(R.string.do_register_url),httpResultCallBack).execute(params);
    }

    public static void doResetUserInfo(Context context, String[] params, HttpResultCallBack httpResultCallBack) {
        new HttpPostTask(context.getResources().getString(R.string.do_reset_user_info_url),httpResultCallBack).execute(params);
    }

    public static void doLoginWithPhoneNumber(Context context, String[] params, HttpResultCallBack httpResultCallBack){
        new HttpPostTask(context.getResources().getString(R.string.do_reset_user_info_url),httpResultCallBack).execute(params);
    }

    /**
     * The update check uses GET and sends no parameters, so execute is called with an empty
     * argument list.
     */
    public static void doCheckVersion(Context context, HttpResultCallBack httpResultCallBack) {
        new HttpGetTask(context.getResources().getString(R.string.do_check_update_url),httpResultCallBack).execute();
    }
}
