/*
 * Drives sign-in and sign-out through LoginActivity from start to finish: a Play services
 * resolution is answered by picking or cancelling an account, the app's login and logout requests
 * reach the server, and the tests check the user fields, the stored key and whether the server
 * still accepts it. One test stops the server and checks that each request is sent four times and
 * then given up on; two others check the settings screen for a signed-out and a signed-in person.
 */
package net.welridor.freepee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.plus.internal.ResolutionActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Settings settings = new Settings(app);
    /**
     * The gid of the account signed in by signInThenSignOut, used by serverKnows.
     */
    String gid;

    /** The person goes through the sign-in resolution that the login button started, answering with the result. */
    Intent resolve(LoginActivity login, boolean choose) {
        login.findViewById(R.id.b_login).performClick();
        // The resolution may not be started at once, so the looper is run until it appears.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent resolution = shadowOf(login).getNextStartedActivityForResult().intent;
        // The resolution runs as its own activity; clicking item 0 picks the first listed account,
        // while cancelling the dialog picks none.
        Activity chooser = Robolectric.buildActivity(ResolutionActivity.class, resolution).setup().get();
        if (choose) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        } else {
            ShadowAlertDialog.getLatestAlertDialog().cancel();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Either answer must finish the chooser, so its result code is what the login screen
        // receives next.
        assertTrue(chooser.isFinishing());
        shadowOf(login).receiveResult(resolution, shadowOf(chooser).getResultCode(), null);
        return resolution;
    }

    /** Whether the server takes the key for the signed-in account. */
    boolean serverKnows(String key) {
        try {
            // A JSON object in reply means the server accepted the key for gid; any other reply,
            // or a failed connection, counts as no.
            return post(APP_HANDLER, "check_achievements", "true", "userid", gid, "key", key).startsWith("{");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void signInThenSignOut() throws Exception {
        // The names asserted below, ada and lovelace, come from this account.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ada.lovelace@example.com", "com.google"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancelling first checks that a refused choice starts no sign-in; the same screen then
        // accepts a second try.
        resolve(login, false);
        assertFalse(MainActivity.loginButtonClicked);
        resolve(login, true);

        // the account permission is asked for, then granted: only the granted token is sent and kept
        waitUntil(() -> login.isFinishing() && shadowOf(login).getLastRequestedPermission() != null);
        assertEquals("ada", User.gname);
        assertEquals("lovelace", User.gfname);
        assertTrue(MainActivity.refresh);
        // Read only now, because the sign-in above is what sets User.gid.
        gid = User.gid;
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Answers the permission request as the system would after the grant above; the wait below
        // needs the server to accept the stored key.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        String key = settings.get("loginkey");
        waitUntil(() -> serverKnows(key) && settings.exists("loggedin"));
        // The pause after the wait lets any further login request finish, so the count below would
        // catch a second one.
        pause(500);
        assertEquals(1, Collections.frequency(sent, "login"));

        // the next start restores the user without asking, and sends a new key
        User.clear();
        // A fresh MainActivity, with User cleared, restores the account from settings and must
        // replace the stored key with a new one that the server accepts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !key.equals(settings.get("loginkey")) && serverKnows(settings.get("loginkey")));
        assertEquals("ada", ((TextView) main.findViewById(R.id.tv_header)).getText().toString());

        // The last key, kept to check after sign-out that the server no longer accepts it.
        String latest = settings.get("loginkey");
        // An achievement flag, set only to check that sign-out removes it too.
        settings.set(Achievements.WELCOME, "true");
        LoginActivity logout = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Sign out", ((Button) logout.findViewById(R.id.b_login)).getText().toString());
        logout.findViewById(R.id.b_login).performClick();
        waitUntil(logout::isFinishing);
        assertEquals("You are signed out", ShadowToast.getTextOfLatestToast());
        assertFalse(User.isLoggedIn());
        assertFalse(settings.exists("loginkey") || settings.exists("loggedin") || settings.exists(Achievements.WELCOME));
        assertFalse(serverKnows(latest));

        // the account was cleared: the next start restores nobody
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(User.isLoggedIn());
        assertEquals("Not signed in", ((TextView) again.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void signInAndOutWithTheServerDownGiveUp() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("grace@example.com", "com.google"));
        // The permission is granted up front, so the sign-in does not stop to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Stopping the server makes every request fail; the finally block starts it again so later
        // tests have it.
        stopServer();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Play services fail with an error that has no resolution: their dialog shows over the login screen
            login.credentialHelper.onConnectionFailed(new ConnectionResult(7, null));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            resolve(login, true);
            // The screen still finishes and the user is set locally even though the login request
            // fails.
            waitUntil(() -> login.isFinishing() && sent.contains("login"));
            assertEquals("grace", User.gname);
            assertEquals("Friend", User.gfname);
            pause(500);
            // Four login requests finish in all, and no further one is sent within the pause.
            assertEquals(4, Collections.frequency(sent, "login"));

            LoginActivity logout = Robolectric.buildActivity(LoginActivity.class).setup().get();
            logout.findViewById(R.id.b_login).performClick();
            waitUntil(() -> sent.contains("logout"));
            pause(500);
            // Logout is likewise sent four times; as it never succeeds, the user stays signed in
            // and the screen stays open.
            assertEquals(4, Collections.frequency(sent, "logout"));
            assertTrue(User.isLoggedIn() && !logout.isFinishing());
        } finally {
            startServer();
        }
    }

    @Test
    public void settingsScreen() throws Exception {
        // A point with no WCs, so startMain's wait for at least zero markers returns at once.
        MainActivity main = startMain(somewhere(), 0);
        main.findViewById(R.id.b_settings).performClick();
        // The settings views may appear only after the click is handled, so the wait looks for one
        // of them.
        waitUntil(() -> main.findViewById(R.id.b_loginnow) != null);
        main.findViewById(R.id.b_loginnow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("v1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());

        main.findViewById(R.id.ll_adsoff).performClick();
        // Declining the ads dialog leaves the box unchecked and stores nothing; accepting it then
        // stores true.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((CheckBox) main.findViewById(R.id.cb_ads)).isChecked());
        assertNull(settings.get(Settings.no_ads));
        main.findViewById(R.id.ll_adsoff).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("true", settings.get(Settings.no_ads));

        main.findViewById(R.id.ll_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, MainActivity.map.getMapType());
        assertEquals("true", settings.get(Settings.map_mode));

        // With the location dialog off, a start without a location asks nothing
        main.findViewById(R.id.ll_location).performClick();
        assertEquals("off", settings.get(Settings.location_dialog));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // With the permission denied, a new MainActivity has no location, and the number of shown
        // dialogs must not grow.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void settingsShowTheSignedInProfile() throws Exception {
        signIn("Ada");
        // A picture address for the signed-in user, so the settings screen has a profile picture
        // to load; the wait below needs its background to be set.
        User.gpic_url = "https://www.appserver.example/app/picture?id=" + User.gid;
        MainActivity main = startMain(somewhere(), 0);
        main.findViewById(R.id.b_settings).performClick();
        waitUntil(() -> main.findViewById(R.id.iv_profilepic) != null
                && main.findViewById(R.id.iv_profilepic).getBackground() != null);
        assertEquals("Ada", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }
}
