/*
 * Sends a form POST from a new thread on each call and reports the outcome to a callback object.
 * The body is built from the params map and the extra headers are added; the whole reply is read
 * before exactly one callback method fires. params and callback must be non-null; a null params
 * map ends in onFailure with status 0.
 */
package com.miretix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the push code's tracking calls, form-encoded, each on its own background thread; the
 * callback runs on that thread.
 */
public final class ApiClient {

    /** A reply of status 400 or more, or no reply, is a failure. Headers may be null. */
    public static void post(final String url, final Map<String, String> params, final Map<String, String> headers, final ApiCallback callback) {
        // A new thread is started for every call and nothing waits for it, so several posts run at
        // the same time.
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder();
                // With params {a="x y", b=null} the body becomes "a=x+y&b=": null values are sent
                // as empty text, spaces encode as +, and pairs follow the map's iteration order.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    String value = param.getValue() == null ? "" : param.getValue();
                    // The & goes before every pair but the first, found by checking whether the
                    // body is still empty.
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Set before the custom headers, so a Content-Type in headers replaces it.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // The try-with-resources closes the stream even when the write fails.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // getResponseCode connects if needed, sends the request and waits for the status,
                // so no separate connect call is needed.
                int status = connection.getResponseCode();
                // For 400 and above the body comes from the error stream, which can be null when
                // the server sent no body; the check below handles that.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    // Reads 4096 bytes at a time until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        reply.write(buffer, 0, n);
                    }
                    in.close();
                }
                // Both outcomes get the body decoded as UTF-8; a failure also gets the status and
                // a null throwable.
                if (status < 400) {
                    callback.onSuccess(reply.toString("UTF-8"));
                } else {
                    callback.onFailure(status, reply.toString("UTF-8"), null);
                }
            } catch (Exception e) {
                // Any exception, including a bad URL, a network error or one thrown from
                // onSuccess, is reported with status 0 and the exception's text.
                callback.onFailure(0, e.toString(), e);
            }
        }).start();
    }

    /**
     * Hears how a post ended; both do nothing unless overridden.
     */
    public static class ApiCallback {
        /**
         * Override only the outcome that needs handling; the other stays a no-op.
         */
        public void onFailure(int statusCode, String message, Throwable throwable) {
        }

        /**
         * Receives the reply text as sent, so any JSON parsing is left to the override.
         */
        public void onSuccess(String response) {
        }
    }
}
