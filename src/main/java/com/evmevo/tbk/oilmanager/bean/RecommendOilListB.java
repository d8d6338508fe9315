/*
 * One holder serves three answers whose lists come under different keys: recommended stations,
 * general stations and market quotations. All three share one entry type, and since none of the
 * lists has an initial value, the two that an answer lacks stay null. Only the entry type is
 * Serializable, so a chosen row can be passed on.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐油站 / 综合油站 / 市场行情: one of recommends, chunghops or quotations is filled.
 */
public class RecommendOilListB {

    /**
     * Each of these three starts null, so check the one you read.
     */
    private List<RecommendsBean> recommends;//推荐油站
    private List<RecommendsBean> chunghops;//综合油站
    private List<RecommendsBean> quotations;//市场行情

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public List<RecommendsBean> getChunghops() {
        return chunghops;
    }

    public void setChunghops(List<RecommendsBean> chunghops) {
        this.chunghops = chunghops;
    }

    public List<RecommendsBean> getQuotations() {
        return quotations;
    }

    public void setQuotations(List<RecommendsBean> quotations) {
        this.quotations = quotations;
    }

    /**
     * Serializable: passed back under "marketData". upsanddowns is 上涨, 下跌 or 持平.
     */
    public static class RecommendsBean implements Serializable {

        private int id;//ID
        private String oilName;//油品名称
        /**
         * An int of whole yuan per ton, so no fraction is held.
         */
        private int oilPrice;//价格(元/吨)
        /**
         * Kept as plain text rather than a code or a number.
         */
        private String upsanddowns;//涨跌
        /**
         * A double, unlike the whole-number price.
         */
        private double density;//密度
        private String address;//地址

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOilName() {
            return oilName;
        }

        public void setOilName(String oilName) {
            this.oilName = oilName;
        }

        public int getOilPrice() {
            return oilPrice;
        }

        public void setOilPrice(int oilPrice) {
            this.oilPrice = oilPrice;
        }

        public String getUpsanddowns() {
            return upsanddowns;
        }

        public void setUpsanddowns(String upsanddowns) {
            this.upsanddowns = upsanddowns;
        }

        public double getDensity() {
            return density;
        }

        public void setDensity(double density) {
            this.density = density;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
