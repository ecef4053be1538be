/*
 * Stand-in for the VK sign-in callback (the service is not rebuilt here).
 */
package com.talnora.vk.sdk.callback;

public interface VkLoginCallback {
    void loginCallback(String uid);
}
