/*
 * Holds one snapshot of crude oil market figures as three parallel groups of three doubles, one
 * group per market, each with a price point, a point change and a rate, plus an update time kept
 * as text. There is no logic: each getter returns its field as set and each setter overwrites it,
 * so unset numbers read as 0.0 and the update time reads as null.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;

/*
*
  * 原油大盘数据
 *
 */
public class CrudeIndexB implements Serializable {

    /**
     * bPrice : 53.29
     * bAmplitude : 0.16
     * bSwing : 0.17
     * wtiPrice : 50.39
     * wtiAmplitude : 0.18
     * wtiSwing : 0.17
     * mPrice : 240.94
     * mAmplitude : -0.02
     * mSwing : 0.17
     */


    private double bPrice;//伦敦原油当前点位

    /**
     * The point change and the rate are stored apart from the price, and nothing here derives one
     * from another, so a caller has to set all three to keep a group consistent.
     */
    private double bAmplitude;//伦敦原油当前波动点位
    private double bSwing;//伦敦原油当前波动率

    private double wtiPrice;//美国原油当前点位
    private double wtiAmplitude;//美国原油当前波动点位
    private double wtiSwing;//美国原油当前波动率
    private double mPrice;//大商所原油当前点位
    private double mAmplitude;//大商所原油当前波动点位
    private double mSwing;//大商所原油当前波动率
    private String updatetime;//更新时间

    /**
     * Getter names capitalise the letter after "get" (getBPrice, getMPrice), so JavaBeans
     * introspection reports the properties as "BPrice" and "MPrice" rather than the field names
     * "bPrice" and "mPrice". Anything that maps by property name instead of by field sees the
     * capitalised form.
     */
    public double getBPrice() {
        return bPrice;
    }

    public void setBPrice(double bPrice) {
        this.bPrice = bPrice;
    }

    public double getBAmplitude() {
        return bAmplitude;
    }

    public void setBAmplitude(double bAmplitude) {
        this.bAmplitude = bAmplitude;
    }

    public double getBSwing() {
        return bSwing;
    }

    public void setBSwing(double bSwing) {
        this.bSwing = bSwing;
    }

    public double getWtiPrice() {
        return wtiPrice;
    }

    public void setWtiPrice(double wtiPrice) {
        this.wtiPrice = wtiPrice;
    }

    public double getWtiAmplitude() {
        return wtiAmplitude;
    }

    public void setWtiAmplitude(double wtiAmplitude) {
        this.wtiAmplitude = wtiAmplitude;
    }

    public double getWtiSwing() {
        return wtiSwing;
    }

    public void setWtiSwing(double wtiSwing) {
        this.wtiSwing = wtiSwing;
    }

    public double getMPrice() {
        return mPrice;
    }

    public void setMPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public double getMAmplitude() {
        return mAmplitude;
    }

    public void setMAmplitude(double mAmplitude) {
        this.mAmplitude = mAmplitude;
    }

    public double getMSwing() {
        return mSwing;
    }

    public void setMSwing(double mSwing) {
        this.mSwing = mSwing;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
