// Stand-in for OkGo 3's entry point (com.lzy.okgo.OkGo): holds the application, the OkHttpClient
// and the retry count, and starts POST requests. Requests run on OkHttp; callbacks reach the main
// thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount;
    private Handler delivery;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** How many times a request that failed with an I/O error is sent again. */
    public void setRetryCount(int count) {
        retryCount = Math.max(0, count);
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Runs the task on the Android main thread. */
    public void deliver(Runnable task) {
        synchronized (this) {
            if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        }
        delivery.post(task);
    }
}
