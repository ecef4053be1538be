/*
 * A lazily made singleton whose methods each hand one game request to a helper: login and logout
 * go through SdkManager and PageContainer, pay to EfunBilling, share to the Facebook proxy,
 * tracking to EfunAF and the ads wall to KRADSWebView. initial must run before login, since it
 * reads the login orders that EfunIndexView needs. The chosen locale is static and reaches a
 * context only when applyLanguage is called on it, as PageContainer does on create.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.billing.EfunBilling;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.sdk.ads.S2SService;
import com.talnora.os.ui.PageContainer;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.server.EfunAdsServer;
import com.talnora.web.ads.view.KRADSWebView;

import java.util.Locale;

/**
 * The SDK's entrance: the game hands each job to it.
 */
public class EfunSDK {
    private static EfunSDK instance;
    /**
     * The language of the SDK's own screens and messages; null keeps the device's.
     */
    private static Locale locale;

    /**
     * The floating button that efunShowPlatform added last; only this one is kept for removal.
     */
    private View platformButton;

    public static EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    /**
     * Takes the game's config and starts the S2S service.
     */
    public void initial(Activity activity) {
        // Reads the orders before anything else, because the login pages read them only when they
        // are built.
        EfunLoginUtil.getInstance().initOrders(activity);
        activity.startService(new Intent(activity, S2SService.class));
    }

    /**
     * The lifecycle and result hooks take the game's calls but do nothing.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Shows the ads wall with the pages that the ads server gives: its ad pages, or its system
     * notice when it has one.
     */
    public void efunAdsWall(Activity activity, EfunAdsWallEntity entity) {
        // Registers the entity's close callback in the shared EfunCloseCallbackManager before the
        // wall starts.
        EfunCloseCallbackManager.getInstant().setCloseCallBack(entity.getCloseCallBack());
        String noticeUrl = EfunAdsServer.getNoticeUrl();
        // Records in Efun.web.show whether there is a notice: true only for a non-null, non-empty
        // URL from the server.
        activity.getSharedPreferences("Efun.web.show", 0).edit().putBoolean("isSystemNotice", EfunStringUtil.isNotEmpty(noticeUrl)).commit();
        Intent wall = new Intent(activity, KRADSWebView.class);
        wall.putStringArrayListExtra("URLLIST", EfunAdsServer.getAdPages());
        wall.putExtra("noticeUrl", noticeUrl);
        wall.putExtra("adsdex", entity.getAdsDex());
        wall.putExtra("systemdex", entity.getSystemDex());
        wall.putExtra("chekboxText", EfunResourceUtil.findStringByName(activity, "efun_ads_not_today"));
        // Tells the wall whether the game opened it before the player logged in.
        wall.putExtra("unAuthorized", entity.isCallBeforeLogin());
        activity.startActivity(wall);
    }

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        // The listener is stored before the screen opens; SdkManager calls it once, for a sign-in
        // or for a cancel by back on the first page.
        SdkManager.setLoginListener(entity.getLoginListener());
        activity.startActivity(new Intent(activity, PageContainer.class));
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
        // Clears the session, then calls the game's listener at once; a null listener throws
        // NullPointerException here.
        SdkManager.logout();
        entity.getLogoutListener().afterLogout();
    }

    public void efunPay(Activity activity, EfunPayEntity entity) {
        // The same bundle goes to billing and to whichever callback runs, so the game sees the
        // order it asked for.
        Bundle order = entity.toBundle();
        if (EfunBilling.purchase(activity, order)) {
            entity.getPayCallBack().onPaySuccess(order);
        } else {
            entity.getPayCallBack().onPayFailure(order);
        }
    }

    public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        EfunAF.getInstance().trackEvent(activity, entity.getEvent(), entity.getValues());
    }

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
        // Opens the URL in whatever app handles it; with none, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl())));
    }

    public void efunSetLanguage(Activity activity, EfunLanguageEnum language) {
        // A null language changes nothing; otherwise the locale is kept for later screens and
        // applied to this activity now.
        if (language != null) {
            locale = language.getLocale();
            applyLanguage(activity);
        }
    }

    /**
     * Shows the SDK's strings of this context in the language that the game set.
     */
    public static void applyLanguage(Context context) {
        // Changes this context's resource configuration in place, so strings read from these
        // resources afterwards use the locale.
        if (locale != null) {
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public void efunShare(Activity activity, EfunShareEntity entity) {
        Bundle content = entity.toBundle();
        // The Facebook proxy is the only share route; its boolean alone picks the callback, and
        // both get the same bundle.
        if (Controls.instance().getEfunFacebookProxy().share(activity, content)) {
            entity.getShareCallback().onShareSuccess(content);
        } else {
            entity.getShareCallback().onShareFail(content);
        }
    }

    /**
     * Shows the platform: a floating button over the game that opens the platform page, the
     * game's preferred URL with the player's user, server and role.
     */
    public void efunShowPlatform(final Activity activity, EfunPlatformEntity entity) {
        // Starts from the preferred URL and adds each bundle entry as a query parameter, e.g.
        // entries a=1 and b=2 turn url into url?a=1&b=2.
        Uri.Builder page = Uri.parse(EfunResConfiguration.getGamePreferredUrl(activity)).buildUpon();
        Bundle player = entity.toBundle();
        for (String key : player.keySet()) {
            page.appendQueryParameter(key, player.getString(key));
        }
        // The URL is fixed here, so later changes to the entity do not reach the button.
        final EfunWebPageEntity platformPage = new EfunWebPageEntity(page.build().toString());
        Button button = new Button(activity);
        button.setText(EfunResourceUtil.findStringByName(activity, "efun_platform"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                efunOpenWebPage(activity, platformPage);
            }
        });
        // Laid over the activity's content at its top end corner, sized to its text.
        activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        platformButton = button;
    }

    public void efunDestoryPlatform(Activity activity) {
        // Does nothing when no button is shown; clearing the field makes a second call do nothing
        // too.
        if (platformButton != null) {
            ((ViewGroup) platformButton.getParent()).removeView(platformButton);
            platformButton = null;
        }
    }
}
