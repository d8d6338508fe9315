/*
 * Carries the order list answer, one row per order with time, oil, quantity, price, pickup and
 * unloading places and a state. The outer list starts empty rather than null, so it can be looped
 * over at once. Each row is a plain holder that keeps every value exactly as set.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表 {"orders":[{"id","ordertime","oilname","ordercount","oilprice","loadingcity","unloadingcity","reserve1"}]}
 */
public class OrderSimpleB {

    /**
     * The setter can still put null back in, since it stores whatever it is given.
     */
    private List<OrdersBean> orders = new ArrayList<>();//订单集合; an answer without it counts as none

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * One order row; reserve1 is the state (Contacts.ORDER_STATE_*).
     */
    public static class OrdersBean {

        private int id;//订单ID
        /**
         * Kept as the text sent, not parsed into a date.
         */
        private String ordertime;//下单时间
        private String oilname;//油品名称
        /**
         * A double, so fractional tonnages such as 12.5 fit, while the price below is a whole
         * number.
         */
        private double ordercount;//订货数量(吨)
        /**
         * An int of whole yuan, so a fractional price cannot be held.
         */
        private int oilprice;//油品价格(元)
        private String loadingcity;//提油地点
        private String unloadingcity;//卸货地点
        /**
         * A free string; nothing here checks it against the known states.
         */
        private String reserve1;//订单状态

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getOilname() {
            return oilname;
        }

        public void setOilname(String oilname) {
            this.oilname = oilname;
        }

        public double getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(double ordercount) {
            this.ordercount = ordercount;
        }

        public int getOilprice() {
            return oilprice;
        }

        public void setOilprice(int oilprice) {
            this.oilprice = oilprice;
        }

        public String getLoadingcity() {
            return loadingcity;
        }

        public void setLoadingcity(String loadingcity) {
            this.loadingcity = loadingcity;
        }

        public String getUnloadingcity() {
            return unloadingcity;
        }

        public void setUnloadingcity(String unloadingcity) {
            this.unloadingcity = unloadingcity;
        }

        public String getReserve1() {
            return reserve1;
        }

        public void setReserve1(String reserve1) {
            this.reserve1 = reserve1;
        }
    }
}
