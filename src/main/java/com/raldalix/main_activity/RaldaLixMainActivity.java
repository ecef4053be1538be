/*
 * Static helpers for the Unity side, plus an activity-result hook that completes pending web-view
 * file choosers. onActivityResult hands the picked file back to callbacks held in static fields of
 * MyWebChromeClient: request code 1 feeds the single-Uri callback, and request code 2 feeds the
 * array callback when m_nVersionType is 2. The other methods set and read the window brightness of
 * UnityPlayer.currentActivity, extract a zip stream into a folder, report free external storage in
 * bytes and return the package resource path. Apart from the current Unity activity and those
 * chooser callbacks, the methods share no state.
 */
package com.raldalix.main_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.raldalix.webview.MyWebChromeClient;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RaldaLixMainActivity extends UnityPlayerNativeActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Null is still delivered on cancel so the pending chooser completes, in both forms. The
        // callback is cleared so it fires only once.
        if (requestCode == 1) {
            // With no pending single-Uri callback, a code-1 result is ignored.
            if (MyWebChromeClient.mUploadMessage == null) {
                return;
            }
            Uri uri = null;
            if (intent != null) {
                // A Uri is passed only when the intent is non-null and the result is RESULT_OK;
                // otherwise uri stays null.
                if (resultCode == RESULT_OK)
                    uri = intent.getData();
            }
            MyWebChromeClient.mUploadMessage.onReceiveValue(uri);
            MyWebChromeClient.mUploadMessage = null;
        }
        // The array callback is handled only when m_nVersionType is 2; any other code-2 result is
        // not answered here.
        if (requestCode == 2 && MyWebChromeClient.m_nVersionType == 2) {
            if (MyWebChromeClient.mUploadMessageArray == null)
                return;

            Uri[] results = null;
            if (intent != null) {
                String dataString = intent.getDataString();
                // Only the data string decides the result here, not resultCode, and at most one
                // Uri is delivered.
                if (dataString != null) {
                    results = new Uri[]{ Uri.parse(dataString) };
                }
            }
            MyWebChromeClient.mUploadMessageArray.onReceiveValue(results);
            MyWebChromeClient.mUploadMessageArray = null;
        }
    }

    /**
     * Takes a 0–255 level and sets it as the window's brightness override in the 0.0–1.0 range,
     * for example 128 becomes about 0.502. The change is posted to the UI thread because window
     * attributes are changed there.
     */
    public static void setScreenBrightness(final int brightness) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = UnityPlayer.currentActivity.getWindow();
                WindowManager.LayoutParams layoutParams = window
                        .getAttributes();
                layoutParams.screenBrightness = brightness / 255.0f;
                window.setAttributes(layoutParams);
            }
        });
    }

    /**
     * Returns the override on the 0.0–1.0 scale, not the 0–255 scale that setScreenBrightness
     * takes. Until an override is set, Android reports a negative value, meaning the system
     * brightness applies. This reads on the calling thread.
     */
    public static float getScreenBrightness() {
        Window window = UnityPlayer.currentActivity.getWindow();
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        return layoutParams.screenBrightness;
    }

    /**
     * Reads entries one after another through a 4 KB buffer; existing files are overwritten. Any
     * IOException is printed and ends the extraction, so files already written stay in place.
     * Closing the ZipInputStream also closes zipFile.
     */
    public static void UnZipFiles(InputStream zipFile, File destination) {
        byte[] buffer = new byte[4096];
        try (ZipInputStream zis = new ZipInputStream(zipFile)) {
            ZipEntry ze = zis.getNextEntry();
            // The trailing separator makes the prefix check exact: with destPath "/data/x/", the
            // entry "../x2/a" resolves to "/data/x2/a" and is skipped, although "/data/x2" starts
            // with "/data/x".
            String destPath = destination.getCanonicalPath() + File.separator;

            while (ze != null) {
                String fileName = ze.getName();
                File newFile = new File(destination, fileName);
                // skip entries that would be written outside the destination directory
                if (!newFile.getCanonicalPath().startsWith(destPath)) {
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                    continue;
                }
                // A folder entry is made as a folder; a file's folders are made before it is
                // written.
                if (ze.isDirectory()) {
                    newFile.mkdirs();
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                    continue;
                }
                // The parent is never null here, because the check above keeps newFile inside
                // destination.
                newFile.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(newFile);
                     BufferedOutputStream bufout = new BufferedOutputStream(fos)) {
                    Log.d("OverrideActivity", "1 file name is " + fileName);
                    int len = 0;
                    // read returns -1 at the end of the current entry, so each file's bytes are
                    // copied until then.
                    while ((len = zis.read(buffer)) > 0) {
                        bufout.write(buffer, 0, len);
                    }
                }
                zis.closeEntry();
                ze = zis.getNextEntry();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns -1 when external storage is not mounted. Otherwise it returns the available blocks
     * times the block size; for example, 1000 blocks of 4096 bytes gives 4,096,000. Both values
     * are held in long first, so the product cannot overflow an int.
     */
    public static long GetStorageFreeSize() {
        long free = -1;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            free = availableBlocks * blockSize;
        }
        return free;
    }

    /**
     * This is the file path of the installed package archive for the current Unity activity.
     */
    public static String GetPackageResourcePath() {
        return UnityPlayer.currentActivity.getApplicationContext().getPackageResourcePath();
    }
}
