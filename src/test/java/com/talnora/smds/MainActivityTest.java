/*
 * Drives MainActivity's static calls, the ones the game makes, after a fresh Game.launch in setUp.
 * Each test checks the effects through Robolectric shadows: started services and activities, the
 * permission request and window flags. It also checks messages logged under UnityPlayer.TAG, which
 * Game.lastMessage reads back without the "_GameRoot " prefix, and lines logged under a tracker's
 * tag. The pay test flips a static paid flag and restores it in finally so later tests start
 * unpaid.
 */
package com.talnora.smds;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.billing.PaidBilling;
import com.talnora.os.control.SdkManager;
import com.talnora.os.sdk.ads.S2SService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // launch sets an Android id and a package signature, clears MainActivity.m_bShowPlatform
        // and runs the launcher activity through setup(), so main is resumed before each test.
        main = Game.launch();
    }

    @Test
    public void startInitialisesSdkAsksForStorageAndHidesBars() {
        assertEquals(main, UnityPlayer.currentActivity);
        // getNextStartedService takes the first queued service start, so this checks that
        // S2SService is the first service the activity started.
        assertEquals(S2SService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with the same three flags ignores any other visibility bits, so the test only
        // demands that all three are set.
        assertEquals(hidden, main.getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    @Test
    public void payFailsUnlessBillingPays() {
        MainActivity.GooglePay("10001", "c1", "s1", "Knight", "12", "note", "r1", "gem_100", "0.99");
        // The message is "method text", so "BuyIAPFail " means the method BuyIAPFail with an empty
        // text.
        assertEquals("BuyIAPFail ", Game.lastMessage());
        PaidBilling.setPaid(true);
        try {
            MainActivity.GooglePay("10002", "c2", "s2", "Mage", "3", "", "r2", "gem_500", "4.99");
            assertEquals("BuyIAPSuccess ", Game.lastMessage());
        } finally {
            // The paid flag is static, so without this reset a failing assertion would leave later
            // tests paying.
            PaidBilling.setPaid(false);
        }
    }

    @Test
    public void trackingEventReachesTrackerWithCreateRoleRenamed() {
        // Per the expected lines, "createRole" reaches the tracker as "createdRole" while
        // "levelUp" passes unchanged, and both carry channel=126.
        MainActivity.efunTrackingEvent("createRole", "10001", "r1", "Knight", "s1", "Server 1");
        MainActivity.efunTrackingEvent("levelUp", "10002", "r2", "Mage", "s2", "Server 2");
        assertEquals(Arrays.asList(
                "event createdRole {userId=10001, roleId=r1, roleName=Knight, serverId=s1, serverName=Server 1, channel=126}",
                "event levelUp {userId=10002, roleId=r2, roleName=Mage, serverId=s2, serverName=Server 2, channel=126}"),
                Game.logged(EfunAF.TAG));
    }

    @Test
    public void openFunsViewsThePage() {
        for (String url : new String[]{"https://fans.example.com/board", "https://game.example.com/news?id=7"}) {
            MainActivity.openFuns(url);
            // getNextStartedActivity removes the intent it returns, so each loop pass checks only
            // its own URL; the query string in the second URL must survive unchanged.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    @Test
    public void languageSwitchesTheSdkScreens() {
        MainActivity.efunSetLanguage("ZHCN");
        assertEquals("快速游戏", playNowWord());
        // "fr" leaves the Chinese words from the previous call in place rather than switching to
        // English.
        MainActivity.efunSetLanguage("fr");
        assertEquals("快速游戏", playNowWord());
        MainActivity.efunSetLanguage("EN");
        assertEquals("Play now", playNowWord());
    }

    private String playNowWord() {
        // openLogin calls login() and starts a new login screen each time, so the text reflects
        // the language set just before.
        return Game.openLogin(main).getPlayNow().getText().toString();
    }

    @Test
    public void shareSucceedsOnlyWithALink() {
        MainActivity.efunFBShare("SMDS", "Join me", "https://game.example.com/invite", "https://game.example.com/hero.png");
        assertEquals("ShareFBSuc onShareSuccess", Game.lastMessage());
        assertEquals(Arrays.asList("share https://game.example.com/invite picture https://game.example.com/hero.png"),
                Game.logged(EfunFacebookProxy.TAG));
        // With an empty link the share reports failure to the game.
        MainActivity.efunFBShare("SMDS", "Join me", "", "");
        assertEquals("ShareFBFail onShareFail", Game.lastMessage());
    }

    @Test
    public void platformShowsOnceOpensItsPageAndReturnsAfterLogout() {
        MainActivity.showPlatform("10001", "r1", "Knight", "3", "", "s1");
        MainActivity.showPlatform("10001", "r1", "Knight", "3", "", "s1");
        ViewGroup content = main.findViewById(android.R.id.content);
        // The repeated showPlatform call adds nothing: content holds the game view plus one
        // platform button, giving 2 children.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://game.example.com/platform?"));
        assertEquals("Knight", page.getData().getQueryParameter("roleName"));
        // Clicking the button opens the platform page with the role name and server code as query
        // parameters.
        assertEquals("s1", page.getData().getQueryParameter("serverCode"));

        Game.openLogin(main).getPlayNow().performClick();
        assertNotNull(SdkManager.getSession());
        MainActivity.loginOut();
        assertNull(SdkManager.getSession());
        // Logging in through Play now creates a session; loginOut clears it and removes the
        // button, leaving only the game view.
        assertEquals(1, content.getChildCount());
        MainActivity.showPlatform("10002", "r2", "Mage", "0", "", "s2");
        // After logout showPlatform adds the button again, labelled "Platform".
        assertEquals("Platform", ((Button) content.getChildAt(1)).getText().toString());
    }
}
