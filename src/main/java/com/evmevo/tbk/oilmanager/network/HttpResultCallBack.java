package com.evmevo.tbk.oilmanager.network;

import android.content.Context;

import com.evmevo.tbk.oilmanager.utils.LogUtil;

/**
 * 网络请求回调: every caller subclasses it anonymously. success and fail run on the main thread
 * (AsyncTask.onPostExecute). The context is kept in a private field so that it never hides a
 * field of the caller inside the anonymous subclass.
 */
public class HttpResultCallBack {
    private final Context callBackContext;

    public HttpResultCallBack(Context context) {
        this.callBackContext = context;
    }

    /**
     * @param obj the trimmed response body (a String)
     */
    public void success(Object obj) {
    }

    /**
     * Empty by default; nothing in HttpTask calls it.
     */
    public void progress(int progress) {
    }

    /**
     * @param errorMsg never null: the exception's message or "HTTP <status>"
     */
    public void fail(String errorMsg) {
        // Only logs. A caller that does not override fail shows the user nothing when a request
        // fails.
        LogUtil.e("HttpResultCallBack fail: " + errorMsg);
    }
}
