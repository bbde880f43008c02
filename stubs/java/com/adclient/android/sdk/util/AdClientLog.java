// Stand-in for the AdClient SDK's AdClientLog: its log calls, handed on to android.util.Log.
package com.adclient.android.sdk.util;

import android.util.Log;

public class AdClientLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
