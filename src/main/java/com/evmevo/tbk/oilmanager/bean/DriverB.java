package com.evmevo.tbk.oilmanager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆司机 {"drivers":[{"dname","dphone"}]}; an unknown plate gives an empty list.
 */
public class DriverB {

    private List<DriversBean> drivers = new ArrayList<>();//司机集合; an answer without it counts as none

    /**
     * Returns the live list, not a copy, so changes to it show in this bean.
     */
    public List<DriversBean> getDrivers() {
        return drivers;
    }

    /**
     * Passing null replaces the empty default, after which getDrivers returns null.
     */
    public void setDrivers(List<DriversBean> drivers) {
        this.drivers = drivers;
    }

    /**
     * One driver.
     */
    public static class DriversBean {

        private String dname;//司机姓名
        private String dphone;//司机电话

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public String getDphone() {
            return dphone;
        }

        public void setDphone(String dphone) {
            this.dphone = dphone;
        }
    }
}
