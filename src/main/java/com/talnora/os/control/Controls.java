/*
 * One lazily made holder owns a single Facebook proxy and a single Google sign-in, both made with
 * it, so every caller shares the same two objects; EfunSDK.efunShare uses the proxy.
 */
package com.talnora.os.control;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.google.GoogleSignIn;

/**
 * Holds the sign-in services that the login pages use.
 */
public class Controls {
    private static Controls instance;

    private final EfunFacebookProxy efunFacebookProxy = new EfunFacebookProxy();
    private final GoogleSignIn googleSignIn = new GoogleSignIn();

    public static Controls instance() {
        if (instance == null) {
            instance = new Controls();
        }
        return instance;
    }

    public EfunFacebookProxy getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }
}
