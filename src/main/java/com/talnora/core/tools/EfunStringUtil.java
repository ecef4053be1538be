/*
 * String checks where null and the empty string both count as empty.
 */
package com.talnora.core.tools;

import android.text.TextUtils;

public class EfunStringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
