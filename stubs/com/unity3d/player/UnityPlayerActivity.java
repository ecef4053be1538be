/*
 * Stand-in for the Unity engine's player activity: the same plain game view as
 * UnityPlayerNativeActivity.
 */
package com.unity3d.player;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
