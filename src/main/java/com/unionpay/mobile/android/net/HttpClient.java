/*
 * Sends one blocking POST per call on the caller's thread and reports the outcome in a Bundle
 * instead of throwing. One lazily made instance serves every caller. Each execute opens a fresh
 * connection, writes the UTF-8 body and reads a body only for a 200 reply.
 */
package com.unionpay.mobile.android.net;

import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The transport of the payment client: POSTs a request's body to its URL with its headers and returns
 * {key_status, key_response}. key_status is 0 for HTTP 200, the HTTP status for other replies, and 2 when no reply
 * came (bad URL, connection or read failure).
 */
public final class HttpClient {

    private static HttpClient instance;

    /**
     * Synchronized so that two threads asking at the same time cannot each create an instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Bundle execute(NetRequest request, int connectTimeout, int readTimeout, String tag) {
        Bundle result = new Bundle();
        // Starts at 2, so a null URL, which skips the request entirely, still reports that no
        // reply came.
        int status = 2;
        String response = null;
        HttpURLConnection conn = null;
        try {
            URL url = request.toUrl();
            if (url != null) {
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                if (request.headers != null) {
                    for (Map.Entry<String, String> e : request.headers.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            conn.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                }
                OutputStream out = conn.getOutputStream();
                // A null body is sent as an empty one, so the output stream is always written and
                // closed before the response code is read.
                out.write((request.body == null ? "" : request.body).getBytes("UTF-8"));
                out.close();
                int code = conn.getResponseCode();
                // Only a 200 reply has its body read. Any other status is returned as key_status
                // with key_response left null; for example, a 404 gives status 404.
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    response = StreamReader.readStream(in, "UTF-8");
                    in.close();
                    status = 0;
                } else {
                    status = code;
                }
            }
        } catch (Exception e) {
            // Any exception reports 2, including a failure while reading a 200 body, because
            // status becomes 0 only after the read completes.
            status = 2;
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, so the connection is released whether the request
                // worked or failed.
                conn.disconnect();
            }
        }
        result.putInt("key_status", status);
        result.putString("key_response", response);
        return result;
    }
}
