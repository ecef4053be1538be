/*
 * Called by EfunSDK.efunLogout once the session has been cleared.
 */
package com.talnora.platform.login.comm.callback;

public interface EfunLogoutListener {
    void afterLogout();
}
