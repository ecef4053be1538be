/*
 * Declares the callback that is run when the ads wall's web view is closed.
 */
package com.talnora.web.ads.inter;

public interface EfunAdsWeb {

    interface CloseCallBack {
        void webViewClosed();
    }
}
