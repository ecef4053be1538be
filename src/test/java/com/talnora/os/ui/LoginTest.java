/*
 * Drives the game's login screen through each way to sign in and checks the message the game
 * receives. setUp launches the game and grants the phone-state and storage permissions. tearDown
 * clears the system properties through which each test chooses the platform user who is signed in.
 * In these tests a successful sign-in finishes the login activity and sends one "LoginSDKCallBack"
 * message. The text after its first space holds five ';'-separated fields: user id, a 32-digit hex
 * string, a positive number, the platform user and the request type. A failed sign-in keeps the
 * screen open and sends nothing.
 */
package com.talnora.os.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ef.twitter.TwitterLoginButton;
import com.facebook.efun.EfunFacebookProxy;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.ui.view.EfunIndexView;
import com.talnora.smds.Game;
import com.talnora.smds.MainActivity;
import com.talnora.vk.sdk.entrance.VkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * These two are granted before each test; the permission test refuses them and then grants
     * them again.
     */
    private static final String[] PHONE_STORAGE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Each platform: its user setting, its button id, its request type and two users.
     */
    private static final String[][] PLATFORMS = {
            {EfunFacebookProxy.USER_SETTING, "32", "3", "fb-1001", "fb-1002"},
            {GoogleSignIn.USER_SETTING, "34", "5", "g-2001", "g-2002"},
            {TwitterLoginButton.USER_SETTING, "33", "6", "3001", "3002"},
            {VkManager.USER_SETTING, "38", "15", "vk-4001", "vk-4002"}};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        main = Game.launch();
        shadowOf(app).grantPermissions(PHONE_STORAGE);
    }

    @After
    public void tearDown() {
        // Each platform's user property is cleared, so a user set in one test cannot sign in
        // during another.
        for (String[] platform : PLATFORMS) {
            System.clearProperty(platform[0]);
        }
    }

    /**
     * Taps the button, checks that the login screen closed, and gives the five fields that
     * reached the game.
     */
    private String[] signIn(Button button) {
        int before = Game.messages().size();
        button.performClick();
        // Exactly one new message must arrive per tap.
        assertEquals(before + 1, Game.messages().size());
        assertTrue(((Activity) button.getContext()).isFinishing());
        // Splitting with a limit of 2 cuts only at the first space, so spaces inside the fields
        // stay intact.
        String[] message = Game.lastMessage().split(" ", 2);
        assertEquals("LoginSDKCallBack", message[0]);
        // The -1 limit keeps trailing empty fields. For example, "a;b;c;d;" gives five fields
        // instead of four.
        return message[1].split(";", -1);
    }

    /**
     * Opens the account page and fills it in.
     */
    private Button accountPage(String account, String password) {
        EfunIndexView index = Game.openLogin(main);
        index.getLoginBtn().performClick();
        // Runs the work posted by the tap so that the account page is showing before its views are
        // read.
        ShadowLooper.idleMainLooper();
        ViewGroup content = ((Activity) index.getContext()).findViewById(android.R.id.content);
        // The test relies on the page layout: the account field is child 0, the password field
        // child 1 and the login button child 2.
        ViewGroup page = (ViewGroup) content.getChildAt(0);
        ((EditText) page.getChildAt(0)).setText(account);
        ((EditText) page.getChildAt(1)).setText(password);
        return (Button) page.getChildAt(2);
    }

    @Test
    public void loginShowsFirstPageWithAButtonForEachPlatformThatHasAnOrder() {
        EfunIndexView page = Game.openLogin(main);
        // The first page has six buttons, each with a label.
        assertEquals(6, page.getChildCount());
        for (int i = 0; i < page.getChildCount(); i++) {
            assertFalse(((Button) page.getChildAt(i)).getText().toString().isEmpty());
        }
        // With no order set for VK, its button is left off: getVK() returns null and one fewer
        // child remains.
        EfunLoginUtil.getInstance().vkOrder = null;
        page = Game.openLogin(main);
        assertNull(page.getVK());
        assertEquals(5, page.getChildCount());
    }

    @Test
    public void playNowMakesAUserForThisDeviceThenKnowsIt() {
        // On the first "play now", a user is made for this device with id 10001, an empty platform
        // user and type 2, and the af_mc_register event is logged.
        String[] first = signIn(Game.openLogin(main).getPlayNow());
        assertEquals("10001", first[0]);
        assertTrue(first[1].matches("[0-9a-f]{32}"));
        assertTrue(Long.parseLong(first[2]) > 0);
        assertEquals("", first[3]);
        assertEquals("2", first[4]);
        assertTrue(Game.logged(EfunAF.TAG).contains("register event af_mc_register"));

        ShadowLog.clear();
        // The second "play now" returns the same user and logs only next-day events, with no new
        // registration.
        String[] again = signIn(Game.openLogin(main).getPlayNow());
        assertEquals("10001", again[0]);
        assertEquals(Collections.nCopies(2, "next day login event"), Game.logged(EfunAF.TAG));
        assertEquals(Arrays.asList("next day login event adj_nextday"), Game.logged(EfunAdjustProxy.TAG));
    }

    @Test
    public void accountLoginMakesTheAccountThenChecksItsPassword() {
        // An account of only a space counts as missing, so a toast appears and no message is sent.
        Button login = accountPage(" ", "secret");
        login.performClick();
        assertEquals("Please enter your account and password", ShadowToast.getTextOfLatestToast());
        assertTrue(Game.messages().isEmpty());

        // A new account is made on its first login with type 1. The same name and password later
        // return the same id 10001, and a second account gets the next id, 10002.
        String[] made = signIn(accountPage("hero", "secret"));
        assertEquals(Arrays.asList("10001", "", "1"), Arrays.asList(made[0], made[3], made[4]));
        assertEquals("10001", signIn(accountPage("hero", "secret"))[0]);
        assertEquals("10002", signIn(accountPage("mage", "pa55"))[0]);

        // A known account with the wrong password shows a toast and keeps the screen open. The
        // message count stays at the three earlier sign-ins.
        login = accountPage("hero", "pa55");
        login.performClick();
        assertEquals("Wrong password for hero", ShadowToast.getTextOfLatestToast());
        assertFalse(((Activity) login.getContext()).isFinishing());
        assertEquals(3, Game.messages().size());
    }

    @Test
    public void eachPlatformSignsInItsUsersUnderTheirOwnIds() {
        Set<String> userIds = new HashSet<String>();
        for (String[] platform : PLATFORMS) {
            // The first user, a second user, then the first again: each platform should give two
            // distinct ids, and the repeat should return the first user's id.
            for (String user : new String[]{platform[3], platform[4], platform[3]}) {
                System.setProperty(platform[0], user);
                // The button is found by the numeric id listed in the table.
                String[] fields = signIn((Button) Game.openLogin(main).findViewById(Integer.parseInt(platform[1])));
                assertEquals(Arrays.asList(user, platform[2]), Arrays.asList(fields[3], fields[4]));
                userIds.add(fields[0]);
            }
        }
        // Four platforms with two users each make 8 ids; none is shared across platforms or
        // repeated for the same user.
        assertEquals(8, userIds.size());
    }

    @Test
    public void signInWithoutAUserStaysOnThePage() {
        // No platform user property is set here, so every sign-in below must fail.
        EfunIndexView page = Game.openLogin(main);
        page.getFacebookBtn().performClick();
        // After the failure the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
        page.getTwitter().performClick();
        assertEquals("Twitter login failed: no user signed in", ShadowToast.getTextOfLatestToast());
        // Google and VK are checked only through the absence of any message and the still-open
        // screen.
        page.getGoogleBtn().performClick();
        page.getVK().performClick();
        assertTrue(Game.messages().isEmpty());
        assertFalse(((Activity) page.getContext()).isFinishing());
    }

    @Test
    public void refusedPermissionHoldsTheSignInUntilGranted() {
        // Refusing the permissions makes the Google tap ask for them instead of signing in.
        shadowOf(app).denyPermissions(PHONE_STORAGE);
        System.setProperty(GoogleSignIn.USER_SETTING, "g-2001");
        EfunIndexView page = Game.openLogin(main);
        PageContainer screen = (PageContainer) page.getContext();
        page.getGoogleBtn().performClick();
        assertEquals(21, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The button id 34, Google's, is stored so the sign-in can resume once the permissions are
        // granted.
        assertEquals(34, PageContainer.request_permission_function);
        // A refused result sends nothing.
        screen.onRequestPermissionsResult(21, PHONE_STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(Game.messages().isEmpty());

        // With the permissions granted, the same result code resumes the Google sign-in. The
        // message ends with the platform user and type 5.
        shadowOf(app).grantPermissions(PHONE_STORAGE);
        screen.onRequestPermissionsResult(21, PHONE_STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(Game.lastMessage().endsWith(";g-2001;5"));
    }

    @Test
    public void leavingTheLoginScreenEndsTheLoginWithAFailure() {
        PageContainer screen = (PageContainer) Game.openLogin(main).getContext();
        // Pressing back sends a single "LoginSDKFail 0" message and closes the login screen.
        screen.onBackPressed();
        assertEquals(Arrays.asList("LoginSDKFail 0"), Game.messages());
        assertTrue(screen.isFinishing());
    }
}
