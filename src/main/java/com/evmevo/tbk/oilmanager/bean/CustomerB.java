/*
 * Wraps a list of customer location entries and only stores and hands back that list. Each entry
 * pairs an address ID, a customer name and phone, a longitude and latitude, and an account ID.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/*
*
  * 客户地址
 *
 */
public class CustomerB {

    /**
     * Null until setLonandlats is called; the getter returns the stored list reference itself, so
     * changes made through it show up in this object.
     */
    private List<LonandlatsBean> lonandlats;//  地址集合

    public List<LonandlatsBean> getLonandlats() {
        return lonandlats;
    }

    public void setLonandlats(List<LonandlatsBean> lonandlats) {
        this.lonandlats = lonandlats;
    }

    /**
     * Static, so entries can be built without an outer CustomerB; only the entries implement
     * Serializable, not the wrapper.
     */
    public static class LonandlatsBean implements Serializable {

        private int id;//    地址ID
        private String customerphone;//   客户联系方式
        private double ongitude;//    经度
        private double latitude;//   纬度
        private String customername;//   客户姓名
        private int subid;//   账号ID

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCustomerphone() {
            return customerphone;
        }

        public void setCustomerphone(String customerphone) {
            this.customerphone = customerphone;
        }

        public double getOngitude() {
            return ongitude;
        }

        public void setOngitude(double ongitude) {
            this.ongitude = ongitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getCustomername() {
            return customername;
        }

        public void setCustomername(String customername) {
            this.customername = customername;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }
    }
}
