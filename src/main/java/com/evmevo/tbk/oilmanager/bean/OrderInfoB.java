/*
 * Groups the details of one order into three parts: the logistics contact, the charging contact,
 * and the order record itself with its remarks, goods, route, amounts, weights, image references
 * and people. The outer class only stores and returns the three nested objects. None of the
 * classes validates, derives or links values, so a weight, freight figure or ID means only what
 * the code that fills it puts in. None of these classes implements Serializable.
 */
package com.evmevo.tbk.oilmanager.bean;

public class OrderInfoB {

    /**
     * Each of the three parts starts as null and stays null unless set, so a reader of
     * getLogistics, getCharge or getOrdersWithBLOBs has to allow for a missing part.
     */
    private LogisticsBean logistics;//物流信息

    private ChargeBean charge;
    private OrdersWithBLOBsBean ordersWithBLOBs;


    public OrdersWithBLOBsBean getOrdersWithBLOBs() {
        return ordersWithBLOBs;
    }

    public void setOrdersWithBLOBs(OrdersWithBLOBsBean ordersWithBLOBs) {
        this.ordersWithBLOBs = ordersWithBLOBs;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public void setLogistics(LogisticsBean logistics) {
        this.logistics = logistics;
    }

    public ChargeBean getCharge() {
        return charge;
    }

    public void setCharge(ChargeBean charge) {
        this.charge = charge;
    }

    /**
     * Holds the account ID, account name and phone of the charging contact. It has the same three
     * fields as LogisticsBean but is a separate type, so an instance of one cannot be assigned to
     * the other, and a change to one class does not carry over to the other.
     */
    public static class ChargeBean {

        private int uid;//	用户主键ID
        private String username;//	收费员用户账号
        private String phone;//	收费员联系方式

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

    /**
     * Holds the logistics contact's uid, username and phone, which read as 0 and null until the
     * setters are called.
     */
    public static class LogisticsBean {

        private int uid;
        private String username;
        private String phone;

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

    /**
     * Holds the order record: four free-text remarks followed by the order fields. The remark
     * accessors come first in the source but behave like every other accessor here, each getter
     * returning the stored value unchanged.
     */
    public static class OrdersWithBLOBsBean {
        private String chargeremark;//计费备注

        private String logisticsremark;//物流备注

        private String buyerremark;//买家备注

        private String financeremark;//财务备注

        public String getChargeremark() {
            return chargeremark;
        }

        public void setChargeremark(String chargeremark) {
            this.chargeremark = chargeremark;
        }

        public String getLogisticsremark() {
            return logisticsremark;
        }

        public void setLogisticsremark(String logisticsremark) {
            this.logisticsremark = logisticsremark;
        }

        public String getBuyerremark() {
            return buyerremark;
        }

        public void setBuyerremark(String buyerremark) {
            this.buyerremark = buyerremark;
        }

        public String getFinanceremark() {
            return financeremark;
        }

        public void setFinanceremark(String financeremark) {
            this.financeremark = financeremark;
        }

        /**
         * id, uid and subid are primitive ints, so an absent value reads as 0 rather than null;
         * code that tests for a missing ID has to treat 0 as missing.
         */
        private int id;

        private String oilname;
        /**
         * Quantity is a double, so fractional amounts such as 12.5 are kept, while oilprice below
         * is an int and holds whole numbers only.
         */
        private double ordercount;
        private String loadingcity;
        private String unloadingcity;
        /**
         * Whole numbers only: a price such as 3000.5 has to be rounded or truncated before
         * setOilprice can take it, for instance (int) 3000.5 gives 3000. The other money amounts
         * in this class, carriage, actualfreight and commission, are doubles.
         */
        private int oilprice;
        private String customername;
        private String customerphone;
        private int uid;
        /**
         * carriage and actualfreight are two independent doubles; nothing here computes one from
         * the other or checks that they match.
         */
        private double carriage;
        private double actualfreight;
        /**
         * Stored as text, so no date parsing or checking happens here, and comparing two values as
         * strings only follows time order if both use one fixed format.
         */
        private String ordertime;
        private String vehicleinformation;
        private String stockcompany;
        /**
         * principal and principalphone, like customername and customerphone, are plain strings
         * with no format check.
         */
        private String principal;
        private String principalphone;
        private double pleasedto;
        /**
         * factoryweight and unloadingweight are kept separately. Their difference, for example
         * 30.0 and 29.8 giving 0.2, is not stored here and has to be worked out by the caller if
         * it is needed.
         */
        private double factoryweight;
        private double unloadingweight;
        /**
         * The five image fields hold strings only, one per slot; nothing here checks that a string
         * names an existing image or that the slots are filled in order.
         */
        private String truckimg;
        private String unterwegsimg1;
        private String unterwegsimg2;
        private String unterwegsimg3;
        private String detrainimg;
        private int subid;
        private double commission;
        /**
         * reserve1 and reserve2 have no fixed use in this class and are carried through as plain
         * strings.
         */
        private String reserve1;
        private String reserve2;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOilname() {
            return oilname;
        }

        public void setOilname(String oilname) {
            this.oilname = oilname;
        }

        public double getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(double ordercount) {
            this.ordercount = ordercount;
        }

        public String getLoadingcity() {
            return loadingcity;
        }

        public void setLoadingcity(String loadingcity) {
            this.loadingcity = loadingcity;
        }

        public String getUnloadingcity() {
            return unloadingcity;
        }

        public void setUnloadingcity(String unloadingcity) {
            this.unloadingcity = unloadingcity;
        }

        public int getOilprice() {
            return oilprice;
        }

        public void setOilprice(int oilprice) {
            this.oilprice = oilprice;
        }

        public String getCustomername() {
            return customername;
        }

        public void setCustomername(String customername) {
            this.customername = customername;
        }

        public String getCustomerphone() {
            return customerphone;
        }

        public void setCustomerphone(String customerphone) {
            this.customerphone = customerphone;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public double getCarriage() {
            return carriage;
        }

        public void setCarriage(double carriage) {
            this.carriage = carriage;
        }

        public double getActualfreight() {
            return actualfreight;
        }

        public void setActualfreight(double actualfreight) {
            this.actualfreight = actualfreight;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getVehicleinformation() {
            return vehicleinformation;
        }

        public void setVehicleinformation(String vehicleinformation) {
            this.vehicleinformation = vehicleinformation;
        }

        public String getStockcompany() {
            return stockcompany;
        }

        public void setStockcompany(String stockcompany) {
            this.stockcompany = stockcompany;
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

        public double getPleasedto() {
            return pleasedto;
        }

        public void setPleasedto(double pleasedto) {
            this.pleasedto = pleasedto;
        }

        public double getFactoryweight() {
            return factoryweight;
        }

        public void setFactoryweight(double factoryweight) {
            this.factoryweight = factoryweight;
        }

        public double getUnloadingweight() {
            return unloadingweight;
        }

        public void setUnloadingweight(double unloadingweight) {
            this.unloadingweight = unloadingweight;
        }

        public String getTruckimg() {
            return truckimg;
        }

        public void setTruckimg(String truckimg) {
            this.truckimg = truckimg;
        }

        public String getUnterwegsimg1() {
            return unterwegsimg1;
        }

        public void setUnterwegsimg1(String unterwegsimg1) {
            this.unterwegsimg1 = unterwegsimg1;
        }

        public String getUnterwegsimg2() {
            return unterwegsimg2;
        }

        public void setUnterwegsimg2(String unterwegsimg2) {
            this.unterwegsimg2 = unterwegsimg2;
        }

        public String getUnterwegsimg3() {
            return unterwegsimg3;
        }

        public void setUnterwegsimg3(String unterwegsimg3) {
            this.unterwegsimg3 = unterwegsimg3;
        }

        public String getDetrainimg() {
            return detrainimg;
        }

        public void setDetrainimg(String detrainimg) {
            this.detrainimg = detrainimg;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public String getReserve1() {
            return reserve1;
        }

        public void setReserve1(String reserve1) {
            this.reserve1 = reserve1;
        }

        public String getReserve2() {
            return reserve2;
        }

        public void setReserve2(String reserve2) {
            this.reserve2 = reserve2;
        }

        /**
         * An unset commission reads as 0.0, the same as a stored zero.
         */
        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }
    }
}
