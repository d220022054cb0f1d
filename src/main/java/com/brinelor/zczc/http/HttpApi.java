/*
 * Wraps RxVolley so callers can send form-encoded UTF-8 GET and POST requests with caching turned
 * off, through one lazily created shared instance. Each method logs the url and params with KLog,
 * then sends nothing when the callback is null. When NetworkUtil reports no connection, it calls
 * callback.onFailure with ResponeStatus.NO_NETWORK_STAUS and an empty message instead of sending.
 * Otherwise the same callback object is handed to RxVolley, so it also receives the response or
 * failure of the real request.
 */
package com.brinelor.zczc.http;

import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.util.NetworkUtil;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.socks.library.KLog;

public class HttpApi {
    private static volatile HttpApi instance;

    /**
     * The instance is built on the first call and reused by every later call.
     */
    public static HttpApi getInstance() {
        if (instance == null)
            synchronized (HttpApi.class) {
                instance = new HttpApi();
            }
        return instance;
    }

    /**
     * Sends a GET with no params, so any query must already be part of url.
     */
    public void get(String url, MyCallback callback) {
        KLog.d("url", url);
        if (callback != null) {
            if (!NetworkUtil.hasNetwork(AppContext.getInstance())) {
                callback.onFailure(ResponeStatus.NO_NETWORK_STAUS, "");
            } else {
                new RxVolley.Builder()
                        .url(url)
                        .httpMethod(RxVolley.Method.GET)
                        .cacheTime(0)
                        .contentType(RxVolley.ContentType.FORM)
                        .callback(callback)
                        .encoding("UTF-8")
                        .doTask();
            }
        }

    }

    /**
     * params must not be null: it is logged before the callback check, so a null value fails even
     * when callback is null.
     */
    public void get(String url, HttpParams params, MyCallback callback) {
        KLog.d("url", url);
        // Only the url params are logged here, while post logs the whole params object.
        KLog.d("params", params.getUrlParams().toString());

        if (callback != null) {
            if (!NetworkUtil.hasNetwork(AppContext.getInstance())) {
                callback.onFailure(ResponeStatus.NO_NETWORK_STAUS, "");
            } else {
                new RxVolley.Builder()
                        .url(url)
                        .httpMethod(RxVolley.Method.GET)
                        .cacheTime(0)
                        .contentType(RxVolley.ContentType.FORM)
                        .params(params)
                        .callback(callback)
                        .encoding("UTF-8")
                        .doTask();
            }
        }
    }

    /**
     * The suppression covers the raw MyCallback type handed to the builder.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void post(String url, HttpParams params, MyCallback callback) {

        KLog.d("url", url);
        KLog.d("params", params.toString());

        if (callback != null) {
            if (!NetworkUtil.hasNetwork(AppContext.getInstance())) {
                callback.onFailure(ResponeStatus.NO_NETWORK_STAUS, "");
            } else {
                new RxVolley.Builder()
                        .url(url)
                        .httpMethod(RxVolley.Method.POST)
                        .cacheTime(0)
                        .params(params)
                        .contentType(RxVolley.ContentType.FORM)
                        .callback(callback)
                        .encoding("UTF-8")
                        .doTask();
            }
        }
    }
}
