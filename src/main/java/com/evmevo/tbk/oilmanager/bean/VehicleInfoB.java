/*
 * Carries a list of vehicles, each with its own id, its team's id and its plate. Only the inner
 * type is Serializable, so one vehicle can be passed between screens.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆 {"vehicles":[{"id","mcid","number"}]}
 */
public class VehicleInfoB {

    /**
     * Null until set; no empty list is created.
     */
    private List<VehiclesBean> vehicles;//车辆集合

    public List<VehiclesBean> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehiclesBean> vehicles) {
        this.vehicles = vehicles;
    }

    /**
     * Serializable: passed back under "vehiclesBean"; GetVehicleAndTeamInfo builds one with the setters.
     */
    public static class VehiclesBean implements Serializable {

        private int id;//车辆ID
        /**
         * An int like id, so a vehicle built through the setters without a team reads 0 here.
         */
        private int mcid;//车队ID
        private String number;//车牌号

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMcid() {
            return mcid;
        }

        public void setMcid(int mcid) {
            this.mcid = mcid;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
