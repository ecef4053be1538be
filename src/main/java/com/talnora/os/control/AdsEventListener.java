package com.talnora.os.control;

import android.content.Context;

/**
 * Hears of each sign-in: registerEvent for a new account, loginEvent otherwise, with the login's
 * request type as loginStatus.
 */
public abstract class AdsEventListener {

    public abstract void loginEvent(Context mContext, int loginStatus);

    public abstract void registerEvent(Context mContext, int loginStatus);
}
