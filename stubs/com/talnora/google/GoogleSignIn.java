/*
 * Stand-in for Google sign-in (the service is not rebuilt here): it signs in the user that the
 * system property "efun.google.user" names, and fails when none is set.
 */
package com.talnora.google;

public class GoogleSignIn {
    public static final String USER_SETTING = "efun.google.user";

    public void startSignIn(GoogleSignInCallBack callBack) {
        String id = System.getProperty(USER_SETTING, "");
        if (id.isEmpty()) {
            callBack.failure();
        } else {
            callBack.success(id, "", "");
        }
    }

    public interface GoogleSignInCallBack {
        void success(String id, String mail, String photo);

        void failure();
    }
}
