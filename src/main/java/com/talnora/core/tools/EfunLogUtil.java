package com.talnora.core.tools;

import android.util.Log;

/**
 * The SDK's log: every line goes to the Android log at info level.
 */
public class EfunLogUtil {
    private static final String TAG = "efun";

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }
}
