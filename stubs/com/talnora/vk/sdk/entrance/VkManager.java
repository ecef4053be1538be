/*
 * Stand-in for VK sign-in (the service is not rebuilt here): it signs in the user that the system
 * property "efun.vk.user" names; when none is set the login is cancelled and only logged.
 */
package com.talnora.vk.sdk.entrance;

import android.app.Activity;
import android.util.Log;

import com.talnora.vk.sdk.callback.VkLoginCallback;

public class VkManager {
    public static final String USER_SETTING = "efun.vk.user";
    private static VkManager instance;

    public static VkManager getInstance() {
        if (instance == null) {
            instance = new VkManager();
        }
        return instance;
    }

    public void vkLogin(Activity activity, VkLoginCallback callback) {
        String uid = System.getProperty(USER_SETTING, "");
        if (uid.isEmpty()) {
            Log.i("VkManager", "VK login cancelled");
        } else {
            callback.loginCallback(uid);
        }
    }
}
