/*
 * Stand-in for Twitter sign-in (the service is not rebuilt here): the callback of
 * TwitterLoginButton.
 */
package com.ef.twitter;

public class EfTwitterProxy {

    public interface TwitterCallback {
        void success(User user);

        void failure(String msg);
    }
}
