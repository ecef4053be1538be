package com.talnora.sdk.entrance.constant;

import java.util.Locale;

/**
 * The languages that the SDK's own screens and messages can show in.
 */
public enum EfunLanguageEnum {
    zh_CH(Locale.SIMPLIFIED_CHINESE),
    en_US(Locale.US);

    private final Locale locale;

    EfunLanguageEnum(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
