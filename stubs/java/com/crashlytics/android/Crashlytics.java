// Stand-in for Crashlytics: reports go to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Nothing is recorded as a non-fatal event, unlike Crashlytics, which records one.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception reported", throwable);
    }
}
