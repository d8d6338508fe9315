/*
 * Derives login state from the user-info string that SpUtil stores after a successful login. Any
 * non-empty value counts as logged in. getUserB parses that value with fastjson into a UserB and
 * returns null when the stored string is empty.
 */
package com.evmevo.tbk.oilmanager.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmevo.tbk.oilmanager.bean.UserB;

public class LoginReflectUtil {
    public static boolean hasLogined(Context context) {
        boolean hasLogined = false;
        String userInfo = SpUtil.getInstance(context).getUserInfo();
        if(!"".equals(userInfo)){
            hasLogined = true;
        }else{
            hasLogined = false;
        }
        return hasLogined;
    }

    public static UserB getUserB(Context context) {
        UserB userB = null;
        if(hasLogined(context)){
            userB = JSON.parseObject(SpUtil.getInstance(context).getUserInfo(),UserB.class);
        }
        return userB;
    }
}
