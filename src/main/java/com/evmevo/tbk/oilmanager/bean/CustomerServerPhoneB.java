/*
 * Carries the customer service phone number as one unparsed string.
 */
package com.evmevo.tbk.oilmanager.bean;

/**
 * 客服电话 {"phone":"400-..."}
 */
public class CustomerServerPhoneB {

    private String phone;//客服电话

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
