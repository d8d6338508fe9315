package com.evmevo.tbk.oilmanager.home;

import android.content.Context;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpGetTask;
import com.evmevo.tbk.oilmanager.network.HttpPostTask;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;

/**
 * Static helpers for the home screen requests: crude index, provinces and their prices, station
 * lists, market quotations, the customer service phone, banners and a station's detail. Each one
 * reads its endpoint from string resources and starts one new background task. GET helpers take
 * no parameters; POST helpers pass a string array of flat key and value pairs.
 */
public class HomeHttpUtil {
    /**
     * 原油指数
     */
    public static void getCrudeIndex(Context context, HttpResultCallBack httpResultCallBack) {
        // Context is used here only to read resources, so an Application context also works.
        String url = context.getResources().getString(R.string.get_crude_index_url);
        // Each call starts a new task. Nothing cancels or merges earlier ones, so repeated calls
        // send repeated requests.
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 所有省份
     */
    public static void getProvices(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_provinces_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 省份油价, pairs {"provice", name without the last 省/市}
     */
    public static void getProvicePrice(Context context, String[] proviceParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_province_price_url);
        // Flat pairs: even indices are keys and odd indices values, e.g. {"provice", "广东"} for
        // 广东省.
        new HttpPostTask(url, httpResultCallBack).execute(proviceParams);
    }

    /**
     * 推荐油站
     */
    public static void getRecommendOidsList(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_recommend_oils_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 综合油站
     */
    public static void getRecommendOidsListZhonghe(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_recommend_oils_zonghe_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 市场行情
     */
    public static void getMarketQuotation(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_market_quotation_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 客服电话
     */
    public static void getCustomerServerPhone(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_customer_server_phone_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 轮播图
     */
    public static void getBannerUrlList(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_banner_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 油站详情, pairs {"id", oil id, "tag", "1" recommended station or "3" general station}
     */
    public static void getOilDetail(Context context, String[] idAndTagParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_oil_detail_url);
        // Values go as strings, e.g. {"id", "12", "tag", "3"} for general station 12.
        new HttpPostTask(url, httpResultCallBack).execute(idAndTagParams);
    }
}
