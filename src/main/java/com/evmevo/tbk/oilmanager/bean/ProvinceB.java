/*
 * Carries the province list answer, each entry an id and a full name.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.util.List;

/**
 * 省份 {"provices":[{"id","provice":"广东省"}]}
 */
public class ProvinceB {

    private List<ProvicesBean> provices;//省份集合

    public List<ProvicesBean> getProvices() {
        return provices;
    }

    public void setProvices(List<ProvicesBean> provices) {
        this.provices = provices;
    }

    /**
     * A name ends in 省 or 市.
     */
    public static class ProvicesBean {

        /**
         * Defaults to 0 when unset.
         */
        private int id;//省份ID
        /**
         * HomeHttpUtil.getProvicePrice wants this name without its last character, so "广东省" is
         * sent as "广东".
         */
        private String provice;//省份名称

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProvice() {
            return provice;
        }

        public void setProvice(String provice) {
            this.provice = provice;
        }
    }
}
