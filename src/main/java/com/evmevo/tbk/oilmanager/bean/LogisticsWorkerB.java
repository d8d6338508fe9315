/*
 * Carries the parsed logistics staff answer, a list of users, each with id, name and phone. Only
 * the inner type is Serializable, so one chosen person can be handed between screens.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流人员 {"users":[{"uid","username","phone"}]}
 */
public class LogisticsWorkerB {

    /**
     * No initial value, so it is null until the setter runs, unlike DriverB's list, which starts
     * empty.
     */
    private List<UsersBean> users;//物流人员集合

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Serializable: passed back under "logisticsWorker".
     */
    public static class UsersBean implements Serializable {

        /**
         * Defaults to 0 when unset.
         */
        private int uid;//用户ID
        private String username;//用户名
        private String phone;//联系电话

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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
