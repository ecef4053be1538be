/*
 * Holds what to share (link, picture, caption and description) and the callback that receives the
 * share result. All five fields are set once by the constructor. toBundle puts the four strings
 * into a new Bundle under keys that match the field names. The callback stays out of the bundle
 * and is read through getShareCallback.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

import com.talnora.sdk.callback.EfunShareCallback;

public class EfunShareEntity {
    private final String linkUrl;
    private final String pictureUrl;
    private final String caption;
    private final String description;
    private final EfunShareCallback shareCallback;

    public EfunShareEntity(String linkUrl, String pictureUrl, String caption, String description, EfunShareCallback shareCallback) {
        this.linkUrl = linkUrl;
        this.pictureUrl = pictureUrl;
        this.caption = caption;
        this.description = description;
        this.shareCallback = shareCallback;
    }

    public EfunShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * What is shared: the link with its picture, caption and description.
     */
    public Bundle toBundle() {
        // A new Bundle is built on each call. The callback is not included.
        Bundle content = new Bundle();
        content.putString("linkUrl", linkUrl);
        content.putString("pictureUrl", pictureUrl);
        content.putString("caption", caption);
        content.putString("description", description);
        return content;
    }
}
