/*
 * Starts the app's order-related server calls. Each static method reads its endpoint URL from a
 * string resource through the given context. It then runs an HttpGetTask with no parameters, or an
 * HttpPostTask with the caller's String array. The caller's HttpResultCallBack is passed straight
 * through, so results reach the caller only through that callback. No state is kept between calls,
 * and each call builds a new task object.
 */
package com.evmevo.tbk.oilmanager.order;

import android.content.Context;

import com.evmevo.tbk.oilmanager.R;
import com.evmevo.tbk.oilmanager.network.HttpGetTask;
import com.evmevo.tbk.oilmanager.network.HttpPostTask;
import com.evmevo.tbk.oilmanager.network.HttpResultCallBack;

/**
 * Stateless helper holding only static methods; it is never instantiated in the code shown.
 */
public class OrderHttpUtil {
    /**
     * 获取所有订单
     *
     * @param context                context
     * @param httpResultCallBack     httpResultCallBack
     * @param userAndCategoryParams  userAndCategoryParams
     */
    public static void getOrderByAll(Context context, String[] userAndCategoryParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.find_by_all_url);
        // The parameter array goes to the task unchanged, so its layout is set by the caller.
        new HttpPostTask(url, httpResultCallBack).execute(userAndCategoryParams);
    }

    /**
     * 获取所有油品
     *
     * @param context            context
     * @param httpResultCallBack httpResultCallBack
     */
    public static void getAllOil(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.search_all_oil_url);
        // GET calls take no parameters; everything they need is in the resource URL.
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 获取物流员
     *
     * @param context            context
     * @param httpResultCallBack httpResultCallBack
     */
    public static void getLogisticsWorkers(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_logistics_worker_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * 创建新的订单
     *
     * @param context                context
     * @param createOrderParams      createOrderParams
     * @param httpResultCallBack     httpResultCallBack
     */
    public static void doCreateOrder(Context context, String[] createOrderParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.create_order_url);
        // CreateOrderActivity.createOrder passes its thirteen key/value pairs here, in alternating
        // key, value order.
        new HttpPostTask(url, httpResultCallBack).execute(createOrderParams);
    }

    /**
     * 通过id获取订单
     *
     * @param context                context
     * @param idAndOrderTypeParams   idAndOrderTypeParams
     * @param httpResultCallBack     httpResultCallBack
     */
    public static void getOrderById(Context context, String[] idAndOrderTypeParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_order_by_id_url);
        new HttpPostTask(url, httpResultCallBack).execute(idAndOrderTypeParams);
    }

    /**
     * A fixed GET for vehicle info with no request parameters.
     */
    public static void getVehicleInfo(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_vehicle_info);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * A fixed GET for company info with no request parameters.
     */
    public static void getCompanyInfo(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_company_info);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * Posts the caller's order parameters to the order update URL.
     */
    public static void doUpDataOrderById(Context context, String[] orderParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.orders_up_date_by_id_url);
        new HttpPostTask(url, httpResultCallBack).execute(orderParams);
    }

    /**
     * Posts the given array to look up customers for a charge id.
     */
    public static void getCustomerByChargeId(Context context, String[] chargeIdParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_customer_by_charge_id_url);
        new HttpPostTask(url, httpResultCallBack).execute(chargeIdParams);
    }

    /**
     * Posts the company info the caller supplies.
     */
    public static void addCompanyInfo(Context context, String[] companyInfoParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.add_company_info_url);
        new HttpPostTask(url, httpResultCallBack).execute(companyInfoParams);
    }


    /**
     * A GET that returns the list of vehicle teams.
     */
    public static void getVehicleTeamList(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_vehicle_team_list_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * Posts the vehicle info array to its add URL.
     */
    public static void addVehicleInfo(Context context, String[] addVehicleInfoParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.add_vehicle_info_url);
        new HttpPostTask(url, httpResultCallBack).execute(addVehicleInfoParams);
    }

    /**
     * Posts the array that describes a new vehicle team.
     */
    public static void addVehicleTeam(Context context, String[] addVehicleTeamParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.add_vehicle_team_url);
        new HttpPostTask(url, httpResultCallBack).execute(addVehicleTeamParams);
    }

    /**
     * One GET whose URL covers both teams and vehicles.
     */
    public static void getVehicleTeamAndVehicleInfo(Context context, HttpResultCallBack httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_vehicle_team_and_vehicle_info_url);
        new HttpGetTask(url, httpResultCallBack).execute();
    }

    /**
     * Posts the car parameters to the driver lookup URL.
     */
    public static void getDriverByCar(Context context, String[] getDriverByCarParams, HttpResultCallBack
            httpResultCallBack) {
        String url = context.getResources().getString(R.string.get_driver_info_by_car_url);
        new HttpPostTask(url, httpResultCallBack).execute(getDriverByCarParams);
    }
}
