package com.talnora.os.sdk.ads;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.talnora.ads.callback.S2SListener;

/**
 * The S2S service that the SDK starts: each start runs the S2S steps of S2SAdvert, the once-only
 * steps only the first time after install, and then stops the service.
 */
public class S2SService extends Service {
    private final S2SListener listener = new S2SAdvert();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (firstTime("onlyOnceForADS")) {
            listener.onlyOnceForADS(this, intent, startId);
        }
        listener.s2sRunEvery(this, intent, startId);
        if (firstTime("s2sResultRunOnlyOne")) {
            listener.s2sResultRunOnlyOne(this);
        }
        stopSelf(startId);
        listener.s2sonStopServic(this, intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        listener.s2sonDestroy(this);
        super.onDestroy();
    }

    /**
     * True only the first time that a step asks, remembered across starts.
     */
    private boolean firstTime(String step) {
        SharedPreferences done = getSharedPreferences("Efun.s2s", MODE_PRIVATE);
        if (done.getBoolean(step, false)) {
            return false;
        }
        done.edit().putBoolean(step, true).commit();
        return true;
    }
}
