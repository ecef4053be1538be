package com.talnora.web.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class EfunAdsWallUtil {

    public static void closeSoftwarKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Scales a text size to the screen: the size counts per 100 dp of the screen's shorter side,
     * so 5 gives 18 sp on a 360 dp wide phone.
     */
    public static float setTextSize(Context context, float size) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return size * Math.min(dm.widthPixels, dm.heightPixels) / dm.density / 100f;
    }
}
