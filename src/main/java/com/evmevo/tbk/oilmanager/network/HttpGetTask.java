package com.evmevo.tbk.oilmanager.network;

/**
 * GET请求: one background GET with no parameters; the answer goes to the callback on the main
 * thread.
 */
public class HttpGetTask extends HttpTask {
    public HttpGetTask(String url, HttpResultCallBack httpResultCallBack) {
        super(url, httpResultCallBack);
    }

    /**
     * A null body makes request send a GET, so any arguments given to execute are ignored.
     */
    @Override
    String body(String... kv) {
        return null;
    }
}
