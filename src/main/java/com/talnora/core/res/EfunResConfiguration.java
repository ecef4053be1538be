/*
 * Each getter turns a fixed resource name into the app's string through EfunResourceUtil, so
 * changing a value needs only the resource.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Reads the game's configuration from its string resources (res/values/efun_config.xml).
 */
public class EfunResConfiguration {

    /**
     * A name the app lacks gives id 0, and getString(0) throws Resources.NotFoundException rather
     * than returning an empty string.
     */
    public static String getGameCode(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    public static String getGamePreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGamePreferredUrl");
    }

    public static String getGameSpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameSpareUrl");
    }

    public static String getPushServerPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunPushServerPreferredUrl");
    }

    public static String getAppPlatform(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }
}
