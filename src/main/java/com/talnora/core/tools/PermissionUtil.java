package com.talnora.core.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {
    private static final String[] PERMISSIONS_PHONE_STORAGE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true when the phone-state and storage permissions are already granted; otherwise
     * asks the player for both under requestCode and returns false.
     */
    public static boolean requestPermissions_PHONE_STORAGE(Activity activity, int requestCode) {
        for (String permission : PERMISSIONS_PHONE_STORAGE) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_PHONE_STORAGE, requestCode);
                return false;
            }
        }
        return true;
    }
}
