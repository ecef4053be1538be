package com.talnora.smds;

import android.app.Activity;
import android.content.Intent;

import com.talnora.os.ads.EfunAdsEntrance;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does and plays the Unity game's part at start: it calls notice(1)
 * and prints each screen that shows and what reached _GameRoot. Run it with
 * mvn -B -q test -Dtest=StartApp, adding -Defun.ads.pages=URL,URL or -Defun.ads.notice=URL to
 * give the ads server pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Game.launch();
        System.out.println("launched " + main.getLocalClassName() + ", Unity game view current: " + (UnityPlayer.currentActivity == main));
        Game.followService(main);
        System.out.println("S2S service: " + Game.logged(EfunAdsEntrance.TAG));
        MainActivity.notice(1);
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("system screen " + next.getAction());
                continue;
            }
            Activity screen = Game.start(next);
            System.out.println("screen " + screen.getLocalClassName() + (screen.isFinishing() ? ": closed at once" : ": showing")
                    + (next.hasExtra("URLLIST") ? ", ad pages " + next.getStringArrayListExtra("URLLIST") + ", notice '" + next.getStringExtra("noticeUrl") + "'" : ""));
        }
        System.out.println("reached _GameRoot: " + Game.messages());
    }
}
