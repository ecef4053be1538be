/*
 * Empty subclass of UnityPlayerNativeActivity, which MainActivity extends.
 */
package com.talnora.smds;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
