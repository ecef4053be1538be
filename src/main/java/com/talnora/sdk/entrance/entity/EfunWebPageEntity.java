/*
 * Holds the address of a web page to open, set once by the constructor.
 */
package com.talnora.sdk.entrance.entity;

public class EfunWebPageEntity {
    private final String url;

    public EfunWebPageEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
