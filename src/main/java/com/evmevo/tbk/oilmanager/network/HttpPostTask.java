package com.evmevo.tbk.oilmanager.network;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * POST请求: execute(name1, value1, name2, value2, ...) sends the pairs form-encoded (UTF-8) in
 * the background, leaving out pairs whose value is null; the answer goes to the callback on the
 * main thread.
 */
public class HttpPostTask extends AsyncTask<String, Integer, String> {
    private final String url;
    private final HttpResultCallBack httpResultCallBack;
    private String errorMsg;

    public HttpPostTask(String url, HttpResultCallBack httpResultCallBack) {
        this.url = url;
        this.httpResultCallBack = httpResultCallBack;
    }

    @Override
    protected String doInBackground(String... kv) {
        try {
            return HttpConnectUtil.request(url, HttpConnectUtil.encodeForm(kv));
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
