/*
 * Holds one province's fuel prices for four grades as doubles, with a record id and a separate
 * province id.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;

/*
*
  * 省份油价
 *
 */
public class ProvinceOilPriceB implements Serializable {

    /**
     * id : 27
     * diesel0 : 6330
     * gasoline90 : 3255
     * gasoline93 : 3354
     * gasoline97 : 3750
     * pid : 27
     */
    private int id;
    /**
     * Doubles although the sample values are whole numbers; no unit conversion or rounding happens
     * here.
     */
    private double diesel0;//柴油0#
    private double gasoline90;//汽油90#
    private double gasoline93;//汽油93#
    private double gasoline97;//汽油97#
    /**
     * pid is separate from id; the sample shows both as 27, but nothing here keeps them equal.
     */
    private int pid;//省份id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDiesel0() {
        return diesel0;
    }

    public void setDiesel0(double diesel0) {
        this.diesel0 = diesel0;
    }

    public double getGasoline90() {
        return gasoline90;
    }

    public void setGasoline90(double gasoline90) {
        this.gasoline90 = gasoline90;
    }

    public double getGasoline93() {
        return gasoline93;
    }

    public void setGasoline93(double gasoline93) {
        this.gasoline93 = gasoline93;
    }

    public double getGasoline97() {
        return gasoline97;
    }

    public void setGasoline97(double gasoline97) {
        this.gasoline97 = gasoline97;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
