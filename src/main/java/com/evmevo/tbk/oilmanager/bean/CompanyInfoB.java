/*
 * Carries the parsed supplier answer, a list of companies, each with an id, a name and a contact
 * person with phone. Only the inner type is Serializable, so a single entry can go into an Intent
 * as a Serializable extra while the wrapper cannot.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供货公司 {"suppliers":[{"id","company","principal","principalphone"}]}
 */
public class CompanyInfoB {

    /**
     * Has no initial value, so it stays null until the setter runs.
     */
    private List<SuppliersBean> suppliers;//公司集合

    public List<SuppliersBean> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<SuppliersBean> suppliers) {
        this.suppliers = suppliers;
    }

    /**
     * Serializable: passed back under "suppliers_bean".
     */
    public static class SuppliersBean implements Serializable {

        /**
         * An int, so an entry built without an id reads 0.
         */
        private int id;//公司ID
        private String company;//公司名称
        private String principal;//负责人
        private String principalphone;//负责人电话

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getPrincipalphone() {
            return principalphone;
        }

        public void setPrincipalphone(String principalphone) {
            this.principalphone = principalphone;
        }
    }
}
