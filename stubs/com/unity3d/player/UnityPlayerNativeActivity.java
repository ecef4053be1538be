/*
 * Stand-in for the Unity engine's activity: it becomes UnityPlayer.currentActivity when created and
 * shows a plain, empty game view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        View game = new View(this);
        game.setBackgroundColor(Color.BLACK);
        setContentView(game);
    }
}
