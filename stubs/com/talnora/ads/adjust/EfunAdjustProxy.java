/*
 * Stand-in for the Adjust tracker (the ad service is not rebuilt here): it records each event
 * token it gets in the log under the tag "EfunAdjust".
 */
package com.talnora.ads.adjust;

import android.content.Context;
import android.util.Log;

public class EfunAdjustProxy {
    public static final String TAG = "EfunAdjust";
    private static EfunAdjustProxy instance;

    public static EfunAdjustProxy getInstance() {
        if (instance == null) {
            instance = new EfunAdjustProxy();
        }
        return instance;
    }

    public void addNextDayLoginEvent(Context context, String eventToken) {
        Log.i(TAG, "next day login event " + eventToken);
    }

    public void adjustEventTracking(String eventToken) {
        Log.i(TAG, "event " + eventToken);
    }
}
