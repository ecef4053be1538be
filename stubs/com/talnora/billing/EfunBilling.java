/*
 * Stand-in for the billing service (the store is not rebuilt here): it takes an order, records it
 * in the log under the tag "EfunBilling" and answers unpaid. Only a test, in this package, may set
 * it to paid.
 */
package com.talnora.billing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class EfunBilling {
    public static final String TAG = "EfunBilling";

    static boolean paid = false;

    public static boolean purchase(Activity activity, Bundle order) {
        Log.i(TAG, "purchase " + order.getString("productId") + " for user " + order.getString("userId") + " server "
                + order.getString("serverCode") + " role " + order.getString("roleId") + (paid ? ": paid" : ": unpaid"));
        return paid;
    }
}
