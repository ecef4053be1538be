/*
 * Holds the listener that a logout request reports to. The listener is set once by the constructor
 * and cannot be replaced afterwards.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

public class EfunLogoutEntity {
    private final EfunLogoutListener logoutListener;

    public EfunLogoutEntity(EfunLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public EfunLogoutListener getLogoutListener() {
        return logoutListener;
    }
}
