package com.talnora.core.db;

import android.content.Context;

/**
 * Simple key-value records of the SDK, each file a private SharedPreferences file.
 */
public class EfunDatabase {

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getSimpleString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
