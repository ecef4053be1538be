/*
 * Holds the listener that a login request reports to. The listener is set once by the constructor
 * and cannot be replaced afterwards.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginEntity {
    private final OnEfunLoginListener loginListener;

    public EfunLoginEntity(OnEfunLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public OnEfunLoginListener getLoginListener() {
        return loginListener;
    }
}
