/*
 * Carries the logged-in user's id, name, phone and role, all as plain fields.
 */
package com.evmevo.tbk.oilmanager.bean;

/**
 * 登录用户 {"uid","username","phone","role"}; role 区域主管, 物流中心, 采购员 or a customer.
 */
public class UserB {

    /**
     * Defaults to 0 when unset.
     */
    private int uid;//用户ID
    private String username;//用户名
    private String phone;//手机号
    /**
     * A free string; nothing here limits it to the listed roles, so any other text is kept as it
     * is.
     */
    private String role;//角色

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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
