/*
 * Builds every button in its constructor from the orders that EfunLoginUtil.initOrders read, so
 * initOrders must run first (EfunSDK.initial does it) or no platform button appears. Buttons stack
 * top to bottom in this fixed order, not by the order values. Getters of a platform without an
 * order return null.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ef.twitter.TwitterLoginButton;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.EfunLoginUtil;

/**
 * The first login page: an account-login button, a play-now button and a button for each platform
 * that has an order in the game's config. A platform's button has as its id the number under which
 * PageContainer.request_permission_function keeps its sign-in.
 */
public class EfunIndexView extends LinearLayout {
    private final Button loginBtn;
    private final Button playNow;
    private Button facebookBtn;
    private TwitterLoginButton twitter;
    private Button googleBtn;
    private Button vkBtn;

    public EfunIndexView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        EfunLoginUtil loginUtil = EfunLoginUtil.getInstance();
        // The two fixed buttons get View.NO_ID, so a permission result's findViewById never finds
        // them.
        loginBtn = addButton(new Button(context), "efun_account_login", View.NO_ID);
        playNow = addButton(new Button(context), "efun_play_now", View.NO_ID);
        // Only a non-null order adds the button; the order's text is not used here.
        if (loginUtil.fbOrder != null) {
            facebookBtn = addButton(new Button(context), "efun_facebook_login", 32);
        }
        if (loginUtil.twitterOrder != null) {
            twitter = addButton(new TwitterLoginButton(context), "efun_twitter_login", 33);
        }
        if (loginUtil.googleOrder != null) {
            googleBtn = addButton(new Button(context), "efun_google_login", 34);
        }
        if (loginUtil.vkOrder != null) {
            vkBtn = addButton(new Button(context), "efun_vk_login", 38);
        }
    }

    /**
     * Generic so that each call keeps its button's own type, e.g. the TwitterLoginButton stored in
     * twitter, without a cast.
     */
    private <T extends Button> T addButton(T button, String word, int id) {
        button.setText(EfunResourceUtil.findStringByName(getContext(), word));
        button.setId(id);
        addView(button);
        return button;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public Button getPlayNow() {
        return playNow;
    }

    /**
     * Null when the config gives Facebook no order; the same holds for Twitter, Google and VK
     * below.
     */
    public Button getFacebookBtn() {
        return facebookBtn;
    }

    public TwitterLoginButton getTwitter() {
        return twitter;
    }

    public Button getGoogleBtn() {
        return googleBtn;
    }

    public Button getVK() {
        return vkBtn;
    }
}
