/*
 * Stand-in for the Twitter login button (the service is not rebuilt here): loginWithTwitter signs
 * in the user whose numeric id the system property "efun.twitter.user" names, and fails with a
 * message when none is set.
 */
package com.ef.twitter;

import android.content.Context;
import android.widget.Button;

public class TwitterLoginButton extends Button {
    public static final String USER_SETTING = "efun.twitter.user";

    public TwitterLoginButton(Context context) {
        super(context);
    }

    public void loginWithTwitter(EfTwitterProxy.TwitterCallback callback) {
        String id = System.getProperty(USER_SETTING, "");
        if (id.isEmpty()) {
            callback.failure("Twitter login failed: no user signed in");
        } else {
            callback.success(new User(Long.parseLong(id)));
        }
    }
}
