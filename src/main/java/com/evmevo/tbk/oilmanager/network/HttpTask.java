package com.evmevo.tbk.oilmanager.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One background request (HttpGetTask, HttpPostTask): UTF-8, 10 s connect and read timeouts. The
 * trimmed body of a 2xx answer goes to success, an IOException's message (or "HTTP <status>") to
 * fail, both on the main thread. A task runs only once, so the *HttpUtil helpers build one per call.
 */
public abstract class HttpTask extends AsyncTask<String, Integer, String> {
    private static final int TIMEOUT = 10 * 1000;
    private final String url;
    private final HttpResultCallBack httpResultCallBack;
    /**
     * Set on the background thread only when an IOException is caught. When it is non-null,
     * onPostExecute reports fail instead of success.
     */
    private String errorMsg;

    HttpTask(String url, HttpResultCallBack httpResultCallBack) {
        this.url = url;
        this.httpResultCallBack = httpResultCallBack;
    }

    /**
     * @return the form-encoded body of a POST, or null for a GET
     */
    abstract String body(String... kv) throws IOException;

    @Override
    protected String doInBackground(String... kv) {
        try {
            // body runs here too, so an encoding error also ends up in fail.
            return request(url, body(kv));
        } catch (IOException e) {
            // Some IOExceptions carry a null message. toString keeps errorMsg non-null, and that
            // is what routes the error to fail rather than to success with a null result.
            errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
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

    /**
     * @param form the form-encoded body of a POST, or null for a GET
     */
    static String request(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            if (form != null) {
                // The byte count must be known before the output stream opens, because
                // setFixedLengthStreamingMode has to be called before connecting.
                byte[] body = form.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            // The request is sent and the status is read here.
            int code = conn.getResponseCode();
            // Any status outside 2xx fails with that status, e.g. a 404 becomes "HTTP 404".
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            // Trimmed so that an answer like "true\n" matches the callers' "true".
            return new String(readAll(conn.getInputStream()), "UTF-8").trim();
        } finally {
            // Runs on the error paths as well.
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        // Reached only after read returns -1.
        in.close();
        return bytes.toByteArray();
    }

    /**
     * Alternating name, value strings to "n1=v1&n2=v2"; a pair whose value is null is left out.
     */
    static String encodeForm(String... kv) throws IOException {
        StringBuilder sb = new StringBuilder();
        // i + 1 < length drops a trailing name without a value, e.g. {"a","1","b"} gives "a=1".
        for (int i = 0; kv != null && i + 1 < kv.length; i += 2) {
            // A null name skips its pair as well.
            if (kv[i] == null || kv[i + 1] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder writes a space as '+', so "a b" is sent as "a+b".
            sb.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return sb.toString();
    }
}
