/*
 * Stand-in for the push service (not rebuilt here): it keeps the settings chained into it and,
 * when startPush runs, records them in the log under the tag "EfunPush".
 */
package com.talnora.pushnotification.task;

import android.content.Context;
import android.util.Log;

public class EfunPushManager {
    public static final String TAG = "EfunPush";
    private static EfunPushManager instance;

    private String gameCode;
    private int notificationIcon;
    private String preUrl;
    private String spareUrl;
    private String pushUrl;
    private String pushSpareUrl;
    private String appPlatform;

    public static EfunPushManager getInstance() {
        if (instance == null) {
            instance = new EfunPushManager();
        }
        return instance;
    }

    public EfunPushManager setGameCode(Context context, String gameCode) {
        this.gameCode = gameCode;
        return this;
    }

    public EfunPushManager setEfunNotifitionIcon(Context context, String iconName) {
        notificationIcon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        return this;
    }

    public EfunPushManager setPreUrl(Context context, String preUrl) {
        this.preUrl = preUrl;
        return this;
    }

    public EfunPushManager setSpareUrl(Context context, String spareUrl) {
        this.spareUrl = spareUrl;
        return this;
    }

    public EfunPushManager setPushConfig(Context context, String pushUrl, String pushSpareUrl) {
        this.pushUrl = pushUrl;
        this.pushSpareUrl = pushSpareUrl;
        return this;
    }

    public EfunPushManager setAppPlatform(Context context, String appPlatform) {
        this.appPlatform = appPlatform;
        return this;
    }

    public void startPush(Context context) {
        Log.i(TAG, "startPush gameCode=" + gameCode + " icon=" + notificationIcon + " preUrl=" + preUrl + " spareUrl=" + spareUrl
                + " pushUrl=" + pushUrl + " pushSpareUrl=" + pushSpareUrl + " appPlatform=" + appPlatform);
    }
}
