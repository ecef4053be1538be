/*
 * Robolectric tests of static helpers in RaldaLixMainActivity and of MyWebChromeClient. They cover
 * window brightness, unzipping into a folder, free external storage, the package path, and how a
 * chosen file reaches a web page. setUp builds and starts the activity before each test. The
 * chooser test passes this activity to the client, and the package path is compared against its
 * application info. Zip archives are built in memory by a helper, so each test lists its entries
 * inline.
 */
package com.raldalix.main_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.raldalix.webview.MyWebChromeClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RaldaLixMainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RaldaLixMainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RaldaLixMainActivity.class).setup().get();
    }

    @Test
    public void brightnessIsSetOnTheWindowAndReadBack() {
        // -1 means no brightness override has been set on the window yet.
        assertEquals(-1f, RaldaLixMainActivity.getScreenBrightness(), 0f);
        // The value runs from 0 to 255 and is read back as a fraction; 128 becomes 128/255, about
        // 0.502, and matches exactly.
        RaldaLixMainActivity.setScreenBrightness(128);
        assertEquals(128 / 255f, RaldaLixMainActivity.getScreenBrightness(), 0f);
        RaldaLixMainActivity.setScreenBrightness(51);
        // 51/255 is 0.2, but float rounding can differ slightly, hence the small tolerance.
        assertEquals(0.2f, RaldaLixMainActivity.getScreenBrightness(), 1e-6f);
    }

    /**
     * The arguments alternate between entry name and entry text. An odd count would index past the
     * end of the array. A name ending in "/" makes a folder entry with no bytes.
     */
    private static ByteArrayInputStream zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory, which must happen before the
        // bytes are read below.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void unzipWritesEachFileIntoTheFolderAndSkipsEntriesThatLeaveIt() throws IOException {
        File app = folder.newFolder("app");
        // "../x" would land in the temporary root, beside app. It has to be skipped while the two
        // ordinary entries are still written.
        RaldaLixMainActivity.UnZipFiles(zip("a.txt", "alpha", "b.txt", "beta", "../x", "outside"), app);
        assertEquals(Arrays.asList("a.txt", "b.txt"), sorted(app.list()));
        assertEquals("beta", new String(Files.readAllBytes(new File(app, "b.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(folder.getRoot(), "x").exists());

        // app2's path begins with app's path when compared as plain strings. This case catches a
        // containment check that compares prefixes without a separator.
        File sibling = folder.newFolder("app2");
        RaldaLixMainActivity.UnZipFiles(zip("../app2/y", "sibling", "c.txt", "gamma"), app);
        assertEquals(0, sibling.list().length);
        // The skipped entry does not stop the rest of the archive: c.txt after it is still
        // written.
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), sorted(app.list()));
    }

    @Test
    public void unzipMakesTheFoldersOfItsEntries() throws IOException {
        File app = folder.newFolder("app");
        // lib/x/b.txt comes without folder entries for lib or lib/x, so unzipping has to create
        // both parents itself.
        RaldaLixMainActivity.UnZipFiles(zip("data/", "", "data/a.txt", "alpha", "lib/x/b.txt", "beta", "c.txt", "gamma"), app);
        assertEquals(Arrays.asList("c.txt", "data", "lib"), sorted(app.list()));
        assertEquals("alpha", new String(Files.readAllBytes(new File(app, "data/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("beta", new String(Files.readAllBytes(new File(app, "lib/x/b.txt").toPath()), StandardCharsets.UTF_8));
    }

    /**
     * File.list gives no set order, so names are sorted before they are compared.
     */
    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<String>(Arrays.asList(names));
        java.util.Collections.sort(list);
        return list;
    }

    @Test
    public void freeStorageIsMinusOneUntilMountedThenCountsAvailableBytes() {
        // With external storage not mounted, the result is -1.
        assertEquals(-1L, RaldaLixMainActivity.GetStorageFreeSize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 2000 blocks in total, 20 free and 10 available. The expected 10 × 4096 shows that only
        // available blocks count, each of the 4096-byte block size used here.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 20, 10);
        assertEquals(10L * 4096, RaldaLixMainActivity.GetStorageFreeSize());
        // 1,000,000 × 4096 = 4,096,000,000, which is larger than the int maximum of 2,147,483,647.
        // The result must therefore be computed as a long.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
        assertEquals(4096000000L, RaldaLixMainActivity.GetStorageFreeSize());
        // The package resource path is the application's sourceDir.
        assertEquals(activity.getApplicationInfo().sourceDir, RaldaLixMainActivity.GetPackageResourcePath());
    }

    @Test
    public void chosenFileReachesThePageInEachCallbackForm() {
        MyWebChromeClient chrome = new MyWebChromeClient(activity);
        Uri photo = Uri.parse("content://media/photo.png");
        List<Object> received = new ArrayList<Object>();

        // The array form of the callback, received::add, collects whatever value is handed back to
        // the page.
        chrome.onShowFileChooser(new WebView(activity), received::add, null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The array form asks with request code 2; the single-Uri form further down uses 1.
        assertEquals(2, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // A successful result carrying a data Uri reaches the callback as a one-element array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, (Uri[]) received.get(0));
        // The static callback is cleared after delivery, so a later result cannot reach this old
        // callback.
        assertNull(MyWebChromeClient.mUploadMessageArray);
        chrome.onShowFileChooser(new WebView(activity), received::add, null);
        // Cancelling with no data must still call the callback, and with null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // remove(1) uses the int-index overload: it removes the second entry, which must be null,
        // and leaves only the first.
        assertNull(received.remove(1));
        assertNull(MyWebChromeClient.mUploadMessageArray);

        // The older single-Uri form receives the bare Uri rather than an array.
        chrome.openFileChooser(received::add, "image/*", "");
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        chrome.openFileChooser(received::add, "image/*", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The Uri from the successful choice, then null from the cancelled one, in that order.
        assertEquals(Arrays.asList(photo, null), received.subList(1, 3));
        assertNull(MyWebChromeClient.mUploadMessage);
    }
}
