/*
 * Stand-in for the Unity engine's player (the engine itself is not rebuilt here). It holds the
 * activity that the game runs in and writes each message meant for a game object to the log under
 * the tag "Unity", where a run can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i(TAG, obj + " " + method + " " + msg);
    }
}
