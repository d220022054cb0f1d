package com.kymjs.rxvolley.client;

/**
 * Stand-in for RxVolley's HttpCallback: the answer of one request, delivered on the main thread.
 * onFailure gets the HTTP status of an error reply, or -1 when no answer came.
 */
public class HttpCallback {

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
