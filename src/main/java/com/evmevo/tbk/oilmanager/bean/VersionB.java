/*
 * Carries the update check answer: a version number, a message and a download path.
 */
package com.evmevo.tbk.oilmanager.bean;

/**
 * 版本 {"version":2,"msg":"..","url":"download/oilmanager.apk"}; url is relative to base_url.
 */
public class VersionB {

    /**
     * An int, so versions compare numerically and 10 ranks above 9, which a text comparison would
     * not give.
     */
    private int version;//版本号
    private String msg;//更新说明
    private String url;//下载地址

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
