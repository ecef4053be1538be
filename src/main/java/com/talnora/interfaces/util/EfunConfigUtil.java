/*
 * Each flag is a bool resource found by name, so the game sets it in its resources, not in code.
 */
package com.talnora.interfaces.util;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Reads the game's ad-tracking flags from its bool resources (res/values/efun_config.xml).
 */
public class EfunConfigUtil {

    public static boolean hasChannelAdverstingId(Context context) {
        return getFlag(context, "efunHasChannelAdverstingId");
    }

    public static boolean isAppsflyer(Context context) {
        return getFlag(context, "efunIsAppsflyer");
    }

    public static boolean isFbEvent(Context context) {
        return getFlag(context, "efunIsFbEvent");
    }

    public static boolean isAdjust(Context context) {
        return getFlag(context, "efunIsAdjust");
    }

    /**
     * A name the app lacks gives id 0, and getBoolean then throws Resources.NotFoundException
     * instead of returning false.
     */
    private static boolean getFlag(Context context, String name) {
        return context.getResources().getBoolean(EfunResourceUtil.findIdByName(context, name, "bool"));
    }
}
