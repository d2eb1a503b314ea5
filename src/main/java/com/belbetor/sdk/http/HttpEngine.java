/*
 * Sends the SDK's requests to the BelbeTor server. Each request is a form POST, named by its
 * "action" field, made on a worker thread; its handler hears of it on the main thread. Every call
 * returns the request's flag, which the handler's callbacks carry.
 */
package com.belbetor.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.http.params.AlipayPwdRedRequestParams;
import com.belbetor.sdk.http.params.DevicePushTokenRequestParams;
import com.belbetor.sdk.http.params.LoginRequestParams;
import com.belbetor.sdk.http.params.OrderInfoRequestParams;
import com.belbetor.sdk.http.params.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The flag a call returns is the only link between the call and its callbacks, so a caller that
 * runs several requests at once tells their replies apart by it.
 */
public class HttpEngine {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static HttpEngine instance;

    /**
     * A cached pool makes new threads as they are needed and reuses idle ones, so several requests
     * can run at once and their replies can arrive in any order.
     */
    private final ExecutorService worker = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so every handler callback runs on the UI thread, never on the
     * worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 0: the first request gets flag 1, the next gets 2, and so on, even when posts come
     * from different threads.
     */
    private final AtomicInteger lastFlag = new AtomicInteger();

    public static HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    public int login(String url, LoginRequestParams params, AsyncResponseHandler handler) {
        return post(url, "login", params, handler);
    }

    public int alipayPwdRed(String url, AlipayPwdRedRequestParams params, AsyncResponseHandler handler) {
        return post(url, "alipayPwdRed", params, handler);
    }

    public int submitDevicePushToken(String url, DevicePushTokenRequestParams params,
                                     AsyncResponseHandler handler) {
        return post(url, "pushDeviceToken", params, handler);
    }

    public int getOrderId(String url, OrderInfoRequestParams params, AsyncResponseHandler handler) {
        return post(url, "getOrder", params, handler);
    }

    private int post(final String url, String action, final RequestParams params,
                     final AsyncResponseHandler handler) {
        final int flag = lastFlag.incrementAndGet();
        // This writes into the caller's params object. A key already present keeps its place in
        // the LinkedHashMap and only takes the new value; otherwise "action" goes after the fields
        // already set.
        params.put("action", action);
        // This is posted before the worker even starts. The reply's callback is posted only after
        // the network round trip, so on the main queue onAsyncSendRequest comes first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAsyncSendRequest(flag);
            }
        });
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Encoding happens on the worker thread too, so an encoding error goes to the
                    // same catch as a network failure.
                    final String response = send(url, params.encode());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onAsyncResponseSuccess(flag, response);
                        }
                    });
                } catch (final Exception ex) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onAsyncException(flag, ex);
                        }
                    });
                }
            }
        });
        // The flag comes back at once, before the request has been sent, so the caller can't wait
        // on this return for the result.
        return flag;
    }

    private static String send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body is urlencoded form data, built by RequestParams.encode; this header names
            // the same charset that encode and the getBytes call below use.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("utf-8"));
            out.close();
            // For an HTTP status of 400 or higher, HttpURLConnection throws an IOException here,
            // so an error reply never comes back as a success.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // A read into a non-empty buffer gives at least one byte, or -1 at the end of the
            // stream, so the loop stops only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            return response.toString("utf-8");
        } finally {
            // Runs on success and on failure, so the connection is released whichever way send
            // ends.
            connection.disconnect();
        }
    }
}
