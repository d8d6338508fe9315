/*
 * Holds a three-level tree with teams over vehicles over drivers, matching the nested answer in
 * the class comment. Each level keeps its children in a list that starts null, so walking down
 * needs a null check at every step. None of these types is Serializable, unlike
 * VehicleInfoB.VehiclesBean, so they cannot go into an Intent as Serializable extras.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.util.List;

/**
 * 车队及车辆 {"motorcadeCustoms":[{"id","motorcadename","vehicleCustoms":[{"id","number","drivers":[{"dname","dphone"}]}]}]}
 */
public class VehicleTeamAndVehicleB {

    /**
     * Null until set.
     */
    private List<MotorcadeCustomsBean> motorcadeCustoms;//车队集合

    public List<MotorcadeCustomsBean> getMotorcadeCustoms() {
        return motorcadeCustoms;
    }

    public void setMotorcadeCustoms(List<MotorcadeCustomsBean> motorcadeCustoms) {
        this.motorcadeCustoms = motorcadeCustoms;
    }

    /**
     * A team with its vehicles.
     */
    public static class MotorcadeCustomsBean {

        private int id;//车队ID
        private String motorcadename;//车队名称
        /**
         * Vehicles here carry id, plate and drivers but no team id, since the team is the parent
         * object.
         */
        private List<VehicleCustomsBean> vehicleCustoms;//车辆集合

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMotorcadename() {
            return motorcadename;
        }

        public void setMotorcadename(String motorcadename) {
            this.motorcadename = motorcadename;
        }

        public List<VehicleCustomsBean> getVehicleCustoms() {
            return vehicleCustoms;
        }

        public void setVehicleCustoms(List<VehicleCustomsBean> vehicleCustoms) {
            this.vehicleCustoms = vehicleCustoms;
        }

        /**
         * A vehicle with its drivers.
         */
        public static class VehicleCustomsBean {

            private int id;//车辆ID
            private String number;//车牌号
            /**
             * Drivers nest inside each vehicle here, while DriverB gives a flat list for one
             * plate.
             */
            private List<DriversBean> drivers;//司机集合

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public List<DriversBean> getDrivers() {
                return drivers;
            }

            public void setDrivers(List<DriversBean> drivers) {
                this.drivers = drivers;
            }

            /**
             * One driver.
             */
            public static class DriversBean {

                /**
                 * This DriversBean is a distinct class from DriverB.DriversBean even though both
                 * hold dname and dphone, so a list of one cannot be assigned to a list of the
                 * other.
                 */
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
    }
}
