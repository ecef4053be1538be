package com.talnora.os.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.fragment.EfunIndexFragment;
import com.talnora.sdk.entrance.EfunSDK;

/**
 * The login screen: it shows EfunIndexFragment and the pages that it opens.
 */
public class PageContainer extends Activity {
    /**
     * The sign-in that waits for the phone and storage permissions: 32 Facebook, 33 Twitter, 34
     * Google, 38 VK. The index page gives each platform's button that number as its id.
     */
    public static int request_permission_function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunSDK.applyLanguage(this);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new EfunIndexFragment(), "INDEX").commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Granted: go on with the sign-in that asked.
        View button = findViewById(request_permission_function);
        if (button != null) {
            button.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            SdkManager.cancelLogin();
        }
        super.onBackPressed();
    }
}
