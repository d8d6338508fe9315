/*
 * Carries the team list answer, each team with an id, a name and a contact person with phone. The
 * vehicles are not included here; VehicleTeamAndVehicleB nests them instead.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.util.List;

/**
 * 车队 {"motorcades":[{"id","motorcadename","username","phone"}]}
 */
public class VehicleTeamListB {

    /**
     * Null until set.
     */
    private List<MotorcadesBean> motorcades;//车队集合

    public List<MotorcadesBean> getMotorcades() {
        return motorcades;
    }

    public void setMotorcades(List<MotorcadesBean> motorcades) {
        this.motorcades = motorcades;
    }

    /**
     * One team and its contact.
     */
    public static class MotorcadesBean {

        private int id;//车队ID
        private String motorcadename;//车队名称
        /**
         * The team's contact person, held as a plain name rather than a user id.
         */
        private String username;//负责人
        /**
         * Kept as text, so leading zeros or dashes survive.
         */
        private String phone;//联系电话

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
