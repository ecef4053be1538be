package com.talnora.core.tools;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK's code needs no generated R class.
 */
public class EfunResourceUtil {

    public static String findStringByName(Context context, String name) {
        return context.getString(findIdByName(context, name, "string"));
    }

    public static int findDrawableIdByName(Context context, String name) {
        return findIdByName(context, name, "drawable");
    }

    /**
     * Returns 0 when the app has no resource of that name and type.
     */
    public static int findIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
