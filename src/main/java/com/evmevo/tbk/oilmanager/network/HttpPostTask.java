package com.evmevo.tbk.oilmanager.network;

import java.io.IOException;

/**
 * POST请求: execute(name1, value1, name2, value2, ...) sends the pairs form-encoded (UTF-8) in
 * the background, leaving out pairs whose value is null; the answer goes to the callback on the
 * main thread.
 */
public class HttpPostTask extends HttpTask {
    public HttpPostTask(String url, HttpResultCallBack httpResultCallBack) {
        super(url, httpResultCallBack);
    }

    /**
     * Never null: with no usable pairs it is "", so request still sends a POST, with an empty
     * body.
     */
    @Override
    String body(String... kv) throws IOException {
        return encodeForm(kv);
    }
}
