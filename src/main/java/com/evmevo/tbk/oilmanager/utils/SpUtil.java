/*
 * Process-wide preferences store built on BasePreference. It holds the first-launch flag, the
 * logged-in user's JSON string and a customer-service phone number, each under a fixed key.
 */
package com.evmevo.tbk.oilmanager.utils;

import android.content.Context;

public class SpUtil extends BasePreference {


    private static SpUtil preferenceUtils;

    private String USER_INFO="user_info";

    private  String FIRST_LAUNCH = "first_launch";
    private static final String CUSTOMER_SERVICE_PHONE = "customer_service_phone";

    private SpUtil(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy creation keeps a single instance. The context from the first call builds
     * it, and contexts passed on later calls are ignored.
     */
    public synchronized static SpUtil getInstance(Context context) {

        if (preferenceUtils == null) {
            preferenceUtils = new SpUtil(context);
        }
        return preferenceUtils;
    }


    public void setFirstLaunch(boolean isFirst){
        this.setBoolean(FIRST_LAUNCH,isFirst);
    }
    public boolean getFirstlaunch(){
        return this.getBoolean(FIRST_LAUNCH);
    }


    /**
     * Holds the raw JSON returned by the login reply, which LoginReflectUtil reads back to decide
     * login state.
     */
    public void setUserInfo(String userInfo){
        setString(USER_INFO,userInfo);
    }
    public String getUserInfo(){
        return getString(USER_INFO);
    }
    /**
     * Clears the user_info entry through BasePreference.clearString, which is how the stored login
     * is removed.
     */
    public void clearUserInfo(){
        clearString(USER_INFO);
    }


    public void setCustomerServicePhone(String customerServicePhone) {
        setString(CUSTOMER_SERVICE_PHONE,customerServicePhone);
    }

    public String getCustomerServicePhone() {
        return getString(CUSTOMER_SERVICE_PHONE);
    }

}
