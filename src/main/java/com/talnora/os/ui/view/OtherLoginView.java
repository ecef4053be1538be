package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.Button;

import com.ef.twitter.TwitterLoginButton;

/**
 * The first login page of another version: the buttons of EfunIndexView under other names.
 */
public class OtherLoginView extends EfunIndexView {

    public OtherLoginView(Context context) {
        super(context);
    }

    public Button getPlayNowBtn() {
        return getPlayNow();
    }

    public Button getAccountLoginBtn() {
        return getLoginBtn();
    }

    public Button getmFacebookBtn() {
        return getFacebookBtn();
    }

    public TwitterLoginButton getTwitterLoginButton() {
        return getTwitter();
    }

    public Button getmVKBtn() {
        return getVK();
    }
}
