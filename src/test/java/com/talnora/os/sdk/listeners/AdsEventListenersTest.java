/*
 * Calls the registration event of two listeners with several login status codes and checks which
 * analytics events each one logs under each tag. For EventListener, statuses 2, 3 and 5 each add
 * their own register event, and 7 adds none. Every call logs a next-day login and the Facebook
 * registration event. For JPEventListener, status 4 adds a Twitter event before the common ones,
 * while status 9 logs only the common register, registration and next-day events.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.smds.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsEventListenersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationEventsFollowTheLoginStatus() {
        EventListener events = new EventListener();
        // The order of statuses fixes the order of the expected log lines below.
        for (int status : new int[]{7, 2, 3, 5}) {
            events.registerEvent(context, status);
        }
        // Each status logs its register event, if it has one, before its next-day login event.
        // Status 7 logs only the next-day line.
        assertEquals(Arrays.asList("next day login event", "register event af_efun_register", "next day login event",
                "register event af_mc_register", "next day login event", "register event af_fb_register", "next day login event"),
                Game.logged(EfunAF.TAG));
        // This line is logged once per call, four times, whatever the status.
        assertEquals(Collections.nCopies(4, "facebook registration event efun"), Game.logged(EfunAdsEntrance.TAG));

        // Logs are cleared so the JP listener's lines are counted on their own.
        ShadowLog.clear();
        JPEventListener jpEvents = new JPEventListener();
        jpEvents.registerEvent(context, 4);
        jpEvents.registerEvent(context, 9);
        // Status 4 logs three AppsFlyer register events, the Twitter one first. Status 9 logs only
        // the two common ones. The JP listener logs no next-day line under this tag.
        assertEquals(Arrays.asList("register event adj_twitter_reg", "register event adj_reg", "register event registration",
                "register event adj_reg", "register event registration"), Game.logged(EfunAF.TAG));
        // Under the Adjust tag each call ends with its next-day event adj_nextday.
        assertEquals(Arrays.asList("event adj_twitter_reg", "event adj_reg", "next day login event adj_nextday",
                "event adj_reg", "next day login event adj_nextday"), Game.logged(EfunAdjustProxy.TAG));
    }
}
