/*
 * Stand-in for the AppsFlyer tracker (the ad service is not rebuilt here): it records each event
 * it gets in the log under the tag "EfunAF".
 */
package com.talnora.ads.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EfunAF {
    public static final String TAG = "EfunAF";
    private static EfunAF instance;

    public static EfunAF getInstance() {
        if (instance == null) {
            instance = new EfunAF();
        }
        return instance;
    }

    public void addNextDayLoginEvent(Context context) {
        Log.i(TAG, "next day login event");
    }

    public void addRegisterEvent(Context context, String event) {
        Log.i(TAG, "register event " + event);
    }

    public void trackEvent(Context context, String event, Map<String, String> values) {
        Log.i(TAG, "event " + event + " " + values);
    }
}
