/*
 * Stand-in for Facebook sign-in and sharing (the service is not rebuilt here). fbLogin signs in the
 * user that the system property "efun.facebook.user" names and cancels when none is set; a
 * signed-in user gets a business id made from the app and the user; share logs the link and the
 * picture that it posts, and takes a link only when it is a web (http or https) address.
 */
package com.facebook.efun;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class EfunFacebookProxy {
    public static final String TAG = "EfunFacebook";
    public static final String USER_SETTING = "efun.facebook.user";

    private User user;

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        String id = System.getProperty(USER_SETTING, "");
        if (id.isEmpty()) {
            user = null;
            callBack.onCancel();
        } else {
            user = new User(id);
            callBack.onSuccess(user);
        }
    }

    public void requestBusinessId(Activity activity, EfunFbBusinessIdCallBack callBack) {
        if (user == null) {
            callBack.onError();
        } else {
            callBack.onSuccess(activity.getPackageName() + "." + user.getUserId());
        }
    }

    public boolean share(Activity activity, Bundle content) {
        Log.i(TAG, "share " + content.getString("linkUrl") + " picture "
                + content.getString("pictureUrl"));
        String scheme = Uri.parse(String.valueOf(content.getString("linkUrl"))).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onError(String msg);

        void onCancel();
    }

    public interface EfunFbBusinessIdCallBack {
        void onSuccess(String businessId);

        void onError();
    }

    public static class User {
        private final String userId;

        User(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
