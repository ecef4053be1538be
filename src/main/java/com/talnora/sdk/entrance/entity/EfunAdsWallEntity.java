package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * The ads wall to show: whether it comes before login, the scale of the ad pages and of the system
 * notice (below 1 the wall is that fraction of the screen), and what to call when it closes.
 */
public class EfunAdsWallEntity {
    private boolean callBeforeLogin;
    private final float adsDex;
    private final float systemDex;
    private final EfunAdsWeb.CloseCallBack closeCallBack;

    private EfunAdsWallEntity(boolean callBeforeLogin, float adsDex, float systemDex, EfunAdsWeb.CloseCallBack closeCallBack) {
        this.callBeforeLogin = callBeforeLogin;
        this.adsDex = adsDex;
        this.systemDex = systemDex;
        this.closeCallBack = closeCallBack;
    }

    public static EfunAdsWallEntity getAdsWallDefault(boolean callBeforeLogin, float adsDex, float systemDex, EfunAdsWeb.CloseCallBack closeCallBack) {
        return new EfunAdsWallEntity(callBeforeLogin, adsDex, systemDex, closeCallBack);
    }

    public boolean isCallBeforeLogin() {
        return callBeforeLogin;
    }

    public void setCallBeforeLogin(boolean callBeforeLogin) {
        this.callBeforeLogin = callBeforeLogin;
    }

    public float getAdsDex() {
        return adsDex;
    }

    public float getSystemDex() {
        return systemDex;
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }
}
