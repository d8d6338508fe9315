package com.evmevo.tbk.oilmanager.network;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * GET请求: one background GET with no parameters; the answer goes to the callback on the main
 * thread. A task runs only once, so the *HttpUtil helpers build a new one per call.
 */
public class HttpGetTask extends AsyncTask<Void, Integer, String> {
    private final String url;
    private final HttpResultCallBack httpResultCallBack;
    private String errorMsg;

    public HttpGetTask(String url, HttpResultCallBack httpResultCallBack) {
        this.url = url;
        this.httpResultCallBack = httpResultCallBack;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return HttpConnectUtil.request(url, null);
        } catch (IOException e) {
            errorMsg = HttpConnectUtil.message(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (errorMsg != null) {
            httpResultCallBack.fail(errorMsg);
        } else {
            httpResultCallBack.success(result);
        }
    }
}
