package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

/**
 * The steps of the S2S service: onlyOnceForADS on its first start after install, s2sRunEvery on
 * every start, s2sResultRunOnlyOne once after the first run, s2sonStopServic when it stops itself
 * and s2sonDestroy when it is destroyed.
 */
public interface S2SListener {
    void s2sRunEvery(Context context, Intent intent, int startId);

    void s2sonDestroy(Context context);

    void s2sonStopServic(Context context, Intent intent);

    void onlyOnceForADS(Context context, Intent intent, int startId);

    void s2sResultRunOnlyOne(Context context);
}
