package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library: only the member the app calls, handing on to
 * android.util.Log.
 */
public class KLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
