/*
 * Checks, from log lines grouped by tag through Game.logged, what the S2S service does when
 * started. After the game launches, the test follows the service it started and checks four
 * things. The hash-key line is logged once. The ads steps run in a fixed order, the service stops
 * itself, and push starts with the game's settings. A second service started afterwards in the
 * same process logs only its every-start step and its stop. The once-only steps are not repeated.
 */
package com.talnora.os.sdk.ads;

import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.pushnotification.task.EfunPushManager;
import com.talnora.smds.Game;
import com.talnora.smds.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class S2SServiceTest {

    @Test
    public void serviceRunsTheS2SStepsAndTheOnceOnlyStepsOnItsFirstStartOnly() {
        MainActivity main = Game.launch();
        ServiceController<?> first = Game.followService(main);
        // The efunLog tag carries exactly this one line.
        assertEquals(Arrays.asList("hashkey=8od7B25zMlj1mt5IxkILEsOWKAI=\n"), Game.logged("efunLog"));
        List<String> steps = Game.logged(EfunAdsEntrance.TAG);
        // The first three ads steps, in this order: the once-only ads step, the step run on every
        // start, and the once-only result step.
        assertEquals(Arrays.asList("only once for ads, start 1", "s2s run every com.talnora.smds", "s2s result run only one"), steps.subList(0, 3));
        // Only the start of the stop line is checked, because the component name in the intent
        // continues past this prefix.
        assertTrue(steps.get(3).startsWith("s2s stop service Intent { cmp=com.talnora.smds/"));
        assertTrue(shadowOf(first.get()).isStoppedBySelf());
        // The icon is found by resource name, so the log must carry the real resource id of
        // efun_notification_icon.
        int icon = main.getResources().getIdentifier("efun_notification_icon", "drawable", main.getPackageName());
        // The push service starts with these settings, including an empty spare push address.
        assertEquals(Arrays.asList("startPush gameCode=smds icon=" + icon + " preUrl=https://game.example.com/platform"
                + " spareUrl=https://game-spare.example.com/platform pushUrl=https://push.example.com/ pushSpareUrl= appPlatform=android"),
                Game.logged(EfunPushManager.TAG));
        first.destroy();
        // Destroying the service adds a fifth ads step, at index 4.
        assertEquals("s2s destroy", Game.logged(EfunAdsEntrance.TAG).get(4));

        // Logs are cleared so that the second start's steps are counted from zero.
        ShadowLog.clear();
        // startCommand takes the flags and then the start id, here 1.
        Robolectric.buildService(S2SService.class).create().startCommand(0, 1);
        steps = Game.logged(EfunAdsEntrance.TAG);
        // Only two ads lines appear: the every-start step and the stop. The once-only steps are
        // absent.
        assertEquals(2, steps.size());
        assertEquals("s2s run every com.talnora.smds", steps.get(0));
        assertTrue(steps.get(1).startsWith("s2s stop service"));
    }
}
