/*
 * Carries one login request from a page to EfunLoginServer and turns the answer into the session
 * and the callbacks. The login listener is set by EfunSDK.efunLogin and reaches the game at most
 * once, for a sign-in or a cancel. session keeps the last sign-in until logout clears it.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.talnora.os.sdk.listeners.EventListener;
import com.talnora.os.sdk.listeners.JPEventListener;
import com.talnora.os.server.EfunLoginServer;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * Sends the login pages' requests to the login server. A sign-in is told to the ad event
 * listeners, closes the login screen and reaches the login listener; a refusal is shown as a toast
 * on the page, which stays open.
 */
public class SdkManager {
    /**
     * The code that a login ends with when the player leaves the login screen.
     */
    public static final String CODE_CANCEL = "1099";
    /**
     * Play now sends only this device's ANDROID_ID, whatever values the page gave.
     */
    private static final int TYPE_PLAY_NOW = 2;

    /**
     * Both ad listeners hear each sign-in, in this order.
     */
    private static final AdsEventListener[] ADS_EVENT_LISTENERS = {new EventListener(), new JPEventListener()};
    private static OnEfunLoginListener loginListener;
    private static LoginParameters session;

    public static void setLoginListener(OnEfunLoginListener listener) {
        loginListener = listener;
    }

    public static LoginParameters getSession() {
        return session;
    }

    public static void logout() {
        session = null;
    }

    /**
     * Ends the login with code 1099 and empty fields; the session is left as it was.
     */
    public static void cancelLogin() {
        finishLogin(new LoginParameters(CODE_CANCEL, "", "", 0, "", 0));
    }

    public void sdkRequest(Context context, Request request) {
        int type = request.requestType;
        // Play now signs in this device.
        String[] values = type == TYPE_PLAY_NOW
                ? new String[]{Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)}
                : request.contentValues;
        Bundle answer = EfunLoginServer.login(context, type, values);
        String code = answer.getString("code");
        // Any other code, including null when the answer has none, shows the server's message and
        // leaves session and listener untouched, so the page can try again.
        if (!EfunLoginServer.CODE_KNOWN.equals(code) && !EfunLoginServer.CODE_NEW.equals(code)) {
            Toast.makeText(context, answer.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Account logins and play now have no platform id; any other type takes its first value as
        // the platform's user id, so such a request needs at least one value.
        String thirdPlateId = type == EfunLoginServer.TYPE_ACCOUNT || type == TYPE_PLAY_NOW ? "" : values[0];
        session = new LoginParameters(code, answer.getString("userId"), answer.getString("sign"), answer.getLong("timestamp"), thirdPlateId, type);
        // A new-account code gives registerEvent, a known user loginEvent, with the request type
        // as loginStatus.
        for (AdsEventListener listener : ADS_EVENT_LISTENERS) {
            if (EfunLoginServer.CODE_NEW.equals(code)) {
                listener.registerEvent(context, type);
            } else {
                listener.loginEvent(context, type);
            }
        }
        ((Activity) context).finish();
        // The context must be the login Activity, since it is cast and finished before the game
        // hears the result.
        finishLogin(session);
    }

    /**
     * Clears the listener before calling it, so a later cancel or sign-in reaches no one until
     * efunLogin sets a new one; with no listener the result is dropped.
     */
    private static void finishLogin(LoginParameters loginParameters) {
        if (loginListener != null) {
            OnEfunLoginListener listener = loginListener;
            loginListener = null;
            listener.onFinishLoginProcess(loginParameters);
        }
    }

    public static class Request {
        private int requestType;
        private String[] contentValues;

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public void setContentValues(String[] contentValues) {
            this.contentValues = contentValues;
        }
    }
}
