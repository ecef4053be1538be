package com.talnora.smds;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.ViewGroup;

import com.talnora.os.ui.view.EfunIndexView;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device and the Unity game around the app under Robolectric.
 */
public final class Game {
    private Game() {
    }

    /**
     * Launches the manifest's launcher activity as a device does: the device has an id and has
     * signed the app.
     */
    public static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PackageInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        app.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x0d, 0x06, 0x09})};
        MainActivity.m_bShowPlatform = false;
        return (MainActivity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public static Activity start(Intent intent) {
        return Robolectric.buildActivity(classOf(intent, Activity.class), intent).setup().get();
    }

    /**
     * Starts the activity that the activity asked for last.
     */
    public static Activity follow(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Calls login() as the game does and gives the first page of the login screen that opens.
     */
    public static EfunIndexView openLogin(MainActivity main) {
        MainActivity.login();
        ViewGroup content = follow(main).findViewById(android.R.id.content);
        return (EfunIndexView) content.getChildAt(0);
    }

    /**
     * Creates and starts the service that the activity asked for last.
     */
    public static ServiceController<? extends Service> followService(Activity from) {
        Intent intent = shadowOf(from).getNextStartedService();
        return Robolectric.buildService(classOf(intent, Service.class), intent).create().startCommand(0, 1);
    }

    /**
     * What reached the game object "_GameRoot": "method text" each.
     */
    public static List<String> messages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg.substring("_GameRoot ".length()));
        }
        return messages;
    }

    public static String lastMessage() {
        List<String> messages = messages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * The lines that a stand-in logged under its tag.
     */
    public static List<String> logged(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static <T> Class<? extends T> classOf(Intent intent, Class<T> type) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
