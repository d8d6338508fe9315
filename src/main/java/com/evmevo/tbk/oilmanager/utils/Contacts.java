/*
 * Shared constants for passing data between screens: request and result codes for
 * startActivityForResult exchanges, intent extra keys and string codes for order states. Because
 * they are declared in an interface, every field is implicitly public static final.
 */
package com.evmevo.tbk.oilmanager.utils;

public interface Contacts {
    /**
     * Request codes pair with result codes further down; for example, SEARCH_ALL_OIL uses request
     * 111 and result 444.
     */
    int SEARCH_ALL_OIL_REQUEST_CODE = 111;
    int ADD_COMPANY_REQUEST_CODE = 171717;
    String OIL_PRODUCT = "oilProduct";
    String SELECT_PROVINCE_BEAN = "select_province_bean";
    String VEHICLESBEAN = "vehiclesBean";
    String LOGISTICSWORKER = "logisticsWorker";
    String SUPPLIERS_BEAN = "suppliers_bean";
    int LOGIN_REQUEST_CODE = 12;
    /**
     * A custom value that cannot collide with the platform's RESULT_OK (-1) or RESULT_CANCELED
     * (0).
     */
    int LOGIN_RESULT_CODE = 2345;
    String LOGIN_RESULT_INFO = "login_result_info";
    String ORDER_ID = "order_id";
    int SELECT_PROVINCE_REQUEST_CODE = 999;
    int GET_CUSTOMER_REQUEST_CODE = 151515;

    // order states
    String ORDER_STATE_CHECK_PENDING = "0";
    /**
     * Order states are the digit strings "0" through "6", so they are compared with equals, not as
     * numbers.
     */
    String ORDER_STATE_UNDER_REVIEW = "1";
    String ORDER_STATE_IN_TRANSIT = "2";
    String ORDER_STATE_PAID = "3";
    String ORDER_STATE_COMPLETED = "4";
    String ORDER_STATE_CANCELLED = "5";
    String ORDER_STATE_PROCUREMENT = "6";

    int SELECT_PROVINCE_RESULT_CODE = 101010;
    int GET_LOGISTICS_WORKER_RESULT_CODE = 333;
    int GET_VEHICLE_INFO_RESULT_CODE = 666;
    int SEARCH_ALL_OIL_RESULT_CODE = 444;
    int GET_COMPANY_RESULT_CODE = 888;
    int ADD_COMPANY_RESULT_CODE = 181818;
    int GET_LOGISTICS_WORKER_REQUEST_CODE = 222;
    int GET_VEHICLE_INFO_REQUEST_CODE = 555;
    int GET_COMPANY_REQUEST_CODE = 777;
    int SHOW_VEHICLE_TEAM_REQUEST_CODE = 191919;
    int SHOW_VEHICLE_TEAM_RESULT_CODE = 202020;
    int CUSTOMER_LOCATION_REQUEST_CODE = 131313;
    int CUSTOMER_LOCATION_RESULT_CODE = 141414;
    int GET_CUSTOMER_RESULT_CODE = 161616;
    int GET_MARKET_QUOTATION_REQUEST_CODE = 111111;
    int GET_MARKET_QUOTATION_RESULT_CODE = 121212;
}
