package com.talnora.web.ads.core;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * Holds the close callback of the ads wall that is showing and calls it when the wall closes.
 */
public class EfunCloseCallbackManager {
    private static EfunCloseCallbackManager instant;
    private EfunAdsWeb.CloseCallBack closeCallBack;

    public static EfunCloseCallbackManager getInstant() {
        if (instant == null) {
            instant = new EfunCloseCallbackManager();
        }
        return instant;
    }

    public void setCloseCallBack(EfunAdsWeb.CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    public void webCloseClick() {
        if (closeCallBack != null) {
            closeCallBack.webViewClosed();
        }
    }
}
