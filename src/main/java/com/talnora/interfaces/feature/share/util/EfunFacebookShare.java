/*
 * Builds the share entity for a Facebook link share, passing link, picture, caption, description
 * and callback straight to the entity's constructor.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare {

    /**
     * A Facebook share of an online link.
     */
    public static EfunShareEntity getFBOnlineShareEntity(String linkUrl, String pictureUrl, String caption, String description, EfunShareCallback callback) {
        return new EfunShareEntity(linkUrl, pictureUrl, caption, description, callback);
    }
}
