/*
 * Stand-in for the ads entrance (the ad service is not rebuilt here): it records each step that
 * reaches it in the log under the tag "EfunAdsEntrance".
 */
package com.talnora.os.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EfunAdsEntrance {
    public static final String TAG = "EfunAdsEntrance";
    private static EfunAdsEntrance instance;

    public static EfunAdsEntrance getInstance(Context context) {
        if (instance == null) {
            instance = new EfunAdsEntrance();
        }
        return instance;
    }

    public void efunS2SRunEvery(Context context) {
        Log.i(TAG, "s2s run every " + context.getPackageName());
    }

    public void efunS2SonDestroy(Context context) {
        Log.i(TAG, "s2s destroy");
    }

    public void efunS22onStopServic(Context context, Intent intent) {
        Log.i(TAG, "s2s stop service " + intent);
    }

    public void efunOnlyOnceForADS(Context context, Intent intent, int startId) {
        Log.i(TAG, "only once for ads, start " + startId);
    }

    public void efunS2SResultRunOnlyOne(Context context) {
        Log.i(TAG, "s2s result run only one");
    }

    public void efunFbLogRegistrationEvent(Context context, String method) {
        Log.i(TAG, "facebook registration event " + method);
    }
}
