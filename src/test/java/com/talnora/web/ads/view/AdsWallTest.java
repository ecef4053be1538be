/*
 * Tests the KRADSWebView ad wall that MainActivity.notice(1) opens. Its pages come from system
 * properties that EfunAdsServer reads, and tearDown clears them. Each test launches the app, calls
 * notice and starts the activity it asked for. It then drives the wall's views: wv is the web
 * view, iv the close button and box the "not today" tick. Whichever way the wall closes, it must
 * start PageContainer next.
 */
package com.talnora.web.ads.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talnora.os.ui.PageContainer;
import com.talnora.smds.Game;
import com.talnora.smds.MainActivity;
import com.talnora.web.ads.server.EfunAdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsWallTest {
    /**
     * Three comma-separated page URLs, in the form that PAGES_SETTING takes here.
     */
    private static final String PAGES = "https://ads.example.com/1,https://ads.example.com/2,https://ads.example.com/3";
    private MainActivity main;

    @Before
    public void setUp() {
        main = Game.launch();
        shadowOf(main).getNextStartedService();
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so without clearing them a later test such as
        // nothingToShowClosesAtOnceAndStartsLogin would see pages set here.
        System.clearProperty(EfunAdsServer.PAGES_SETTING);
        System.clearProperty(EfunAdsServer.NOTICE_SETTING);
    }

    private KRADSWebView notice() {
        MainActivity.notice(1);
        // Game.follow starts the activity that notice asked for last; the cast expects it to be
        // the wall.
        return (KRADSWebView) Game.follow(main);
    }

    private String loaded(KRADSWebView wall) {
        return shadowOf(wall.wv).getLastLoadedUrl();
    }

    private void assertLoginStarted() {
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // start.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PageContainer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closeButtonWalksTheAdPagesThenStartsLogin() {
        System.setProperty(EfunAdsServer.PAGES_SETTING, PAGES);
        KRADSWebView wall = notice();
        assertEquals("https://ads.example.com/1", loaded(wall));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, wall.wv.getSettings().getMixedContentMode());
        // Each click on iv loads the next page. With three pages, two clicks reach page 3 and the
        // third click finishes the wall.
        wall.iv.performClick();
        assertEquals("https://ads.example.com/2", loaded(wall));
        wall.iv.performClick();
        assertEquals("https://ads.example.com/3", loaded(wall));
        assertFalse(wall.isFinishing());
        wall.iv.performClick();
        assertTrue(wall.isFinishing());
        assertLoginStarted();
    }

    @Test
    public void notTodayTickHoldsUntilTheNextDay() {
        System.setProperty(EfunAdsServer.PAGES_SETTING, "https://ads.example.com/1");
        KRADSWebView wall = notice();
        // Ticking box before closing makes a second notice on the same day finish at once.
        wall.box.performClick();
        wall.iv.performClick();
        assertLoginStarted();

        KRADSWebView again = notice();
        assertTrue(again.isFinishing());
        assertLoginStarted();

        long today = again.getSharedPreferences("Efun.web.show", 0).getLong("beforTime2", 0);
        // Moving the stored time back 86400000 ms, one day, makes the third notice show the first
        // page again.
        again.getSharedPreferences("Efun.web.show", 0).edit().putLong("beforTime2", today - 86400000L).commit();
        KRADSWebView nextDay = notice();
        assertFalse(nextDay.isFinishing());
        assertEquals("https://ads.example.com/1", loaded(nextDay));
    }

    @Test
    public void systemNoticeShowsWithBackAndCloseThenStartsLogin() {
        System.setProperty(EfunAdsServer.PAGES_SETTING, PAGES);
        System.setProperty(EfunAdsServer.NOTICE_SETTING, "https://notice.example.com/today");
        KRADSWebView wall = notice();
        assertEquals("https://notice.example.com/today", loaded(wall));
        // With a notice URL set, the notice loads instead of the ad pages and sets isTopFlag. A
        // single close click then finishes the wall even though three ad pages were set.
        assertTrue(wall.isTopFlag);
        wall.iv.performClick();
        assertTrue(wall.isFinishing());
        assertLoginStarted();
    }

    @Test
    public void nothingToShowClosesAtOnceAndStartsLogin() {
        // With neither property set there is nothing to load, so the wall finishes at once and
        // still starts login.
        KRADSWebView wall = notice();
        assertTrue(wall.isFinishing());
        assertLoginStarted();
    }

    @Test
    public void pageLoadShowsLoadToastLinksOpenInCustomTabAndAlertsShowAsDialogs() {
        System.setProperty(EfunAdsServer.PAGES_SETTING, PAGES);
        KRADSWebView wall = notice();
        WebViewClient client = shadowOf(wall.wv).getWebViewClient();
        client.onPageStarted(wall.wv, "https://ads.example.com/1", null);
        shadowOf(wall.wv).getWebChromeClient().onProgressChanged(wall.wv, 30);
        ViewGroup content = wall.findViewById(android.R.id.content);
        // The strip is the last child of content, and its second child holds the status text.
        ViewGroup strip = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        TextView text = (TextView) strip.getChildAt(1);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("page loading...", text.getText().toString());
        // Here a URL on the ads host is not overridden, so it loads inside the wall.
        assertFalse(client.shouldOverrideUrlLoading(wall.wv, "https://ads.example.com/redirected"));
        client.onPageFinished(wall.wv, "https://ads.example.com/1");
        assertEquals(View.GONE, strip.getVisibility());

        // A URL on another host is overridden here and opened as a Custom Tabs intent, which
        // carries the session extra.
        assertTrue(client.shouldOverrideUrlLoading(wall.wv, "https://shop.example.com/item"));
        Intent tab = shadowOf(wall).getNextStartedActivity();
        assertEquals("https://shop.example.com/item", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        client.onReceivedError(wall.wv, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://ads.example.com/2");
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("Page failed to load", text.getText().toString());
        // After a load error the strip shows "Page failed to load"; advancing the main looper by 2
        // seconds hides it again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, strip.getVisibility());

        // A JavaScript alert shows as an AlertDialog with the page's message.
        shadowOf(wall.wv).getWebChromeClient().onJsAlert(wall.wv, "https://ads.example.com/1", "Coupon saved", null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Coupon saved", shadowOf(alert).getMessage().toString());

        JsResult leave = new JsResult(result -> { });
        shadowOf(wall.wv).getWebChromeClient().onJsConfirm(wall.wv, "https://ads.example.com/1", "Leave?", leave);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button's handler runs once the main looper idles, and only then is the
        // JsResult cancelled.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(leave).wasCancelled());
    }
}
