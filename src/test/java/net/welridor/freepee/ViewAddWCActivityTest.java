/*
 * Exercises ViewAddWCActivity in its view and add modes against the server: showing a WC with its
 * votes and problem shares, adding one at the map's position, rating and reporting, editing and
 * deleting as owner, sharing, and opening from a link, also with the server stopped. Helpers read
 * the server's WC directly, so tests compare what the screen sent with what the server stored.
 */
package net.welridor.freepee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class ViewAddWCActivityTest extends AppTest {
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Toasts come from response handlers, so this runs the looper until the latest toast has the
     * given text.
     */
    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The WC nearest the point, as the server has it. */
    static JSONObject wcNear(double[] here) throws Exception {
        // Takes element 0 of the array that get_wcs returns for the point; an empty array makes
        // getJSONObject throw.
        return new JSONArray(post(WC_HANDLER, "get_wcs", "true", "lat", "" + here[0], "lng", "" + here[1]))
                .getJSONObject(0);
    }

    /** Opens the WC nearest the point from the map. */
    static ViewAddWCActivity openFromMap(double[] here) throws Exception {
        // Waits for at least one WC, taps the first map marker, and builds the activity that the
        // tap started.
        MainActivity main = startMain(here, 1);
        MainActivity.map.click(MainActivity.map.getMarkers().get(0));
        return next(main);
    }

    @Test
    public void viewShowsTheWcItsVotesAndProblems() throws Exception {
        double[] here = somewhere();
        addWc(signIn("Owner"), here[0], here[1], "Behind the station");
        // The id is read from the server because the ratings below must name the WC.
        String id = "" + wcNear(here).getInt("id");
        // Each vote comes from a newly signed-in user: one downvote with reason 0 and two with
        // reason 1, which give the two report shares checked at the end.
        for (int n = 0; n < 3; n++) {
            String gid = signIn("Rater");
            post(WC_HANDLER, "rate", "true", "userid", gid, "key", "key" + gid, "wc_id", id, "rating", "-1",
                    "reason", n == 0 ? "0" : "1");
        }
        User.clear();
        ViewAddWCActivity activity = openFromMap(here);

        assertTrue(text(activity, R.id.mapaddress_text).startsWith(String.format(Locale.US, "%.4f", here[0])));
        // The WC sits at the device's own point, so the distance reads 0 meters.
        assertTrue(text(activity, R.id.mapaddress_text).endsWith("0 meters away"));
        assertEquals("0", text(activity, R.id.tv_rating_up));
        // Downvotes are shown with a minus sign, so three of them read -3.
        assertEquals("-3", text(activity, R.id.tv_rating_down));
        assertEquals("Behind the station", text(activity, R.id.tv_description_view));
        assertEquals(1, activity.map.getMarkers().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());

        activity.findViewById(R.id.tv_report_wc).performClick();
        // The shares are rounded to whole percent: 2 of 3 shows as 67% and 1 of 3 as 33%.
        assertEquals("Not free: 67%\nDoesn't exist: 33%", shadowOf(dialog()).getMessage().toString());
    }

    /** The device's geocoding service: an address named after the coordinates. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int maxResults) {
            Address address = new Address(Locale.US);
            // Rounds to four places with Markers.round, the same form the test builds for the
            // expected address line.
            address.setAddressLine(0, "Street at " + Markers.round(lat, 4) + ", " + Markers.round(lng, 4));
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void addFollowsTheMapAndSendsTheWc() throws Exception {
        double[] here = somewhere();
        signIn("Adder");
        MainActivity main = startMain(here, 0);
        main.findViewById(R.id.b_add_wc).performClick();
        ViewAddWCActivity activity = next(main);
        assertEquals(View.GONE, activity.findViewById(R.id.adview).getVisibility());

        activity.map.a(com.google.android.gms.maps.b.a(new LatLng(here[0] + 0.001, here[1]), 17f));
        // The coordinate text appears at once, before the geocoder answers; the geocoded line is
        // added after a blank line once it does.
        String coordinates = Markers.round(here[0] + 0.001, 4) + ", " + Markers.round(here[1], 4);
        assertEquals(coordinates, text(activity, R.id.mapaddress_text));
        waitUntil(() -> text(activity, R.id.mapaddress_text).equals(coordinates + "\n\nStreet at " + coordinates));

        activity.findViewById(R.id.et_description).requestFocus();
        ((TextView) activity.findViewById(R.id.et_description)).setText("Clean, by the fountain");
        // the server refuses a stale key: the entry stays, to be sent again
        Settings settings = new Settings(activity);
        String key = settings.get("loginkey");
        // Swapping in a wrong key makes only the first save fail; the real key is put back before
        // the retry.
        settings.set("loginkey", "stale");
        activity.findViewById(R.id.btn_add_wc).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Could not save the WC");
        assertFalse(activity.isFinishing() || MainActivity.refresh);
        assertTrue(activity.findViewById(R.id.btn_add_wc).isEnabled());
        settings.set("loginkey", key);
        activity.findViewById(R.id.btn_add_wc).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Saved, thank you!");
        // A successful add closes the screen and sets refresh, so the map loads its WCs again on
        // return.
        assertTrue(activity.isFinishing() && MainActivity.refresh);
        JSONObject wc = wcNear(new double[]{here[0] + 0.001, here[1]});
        assertEquals("Clean, by the fountain", wc.getString("description"));
        // The stored latitude is the one shown in the address text, 0.001 degrees north of the
        // device.
        assertEquals(here[0] + 0.001, wc.getDouble("lat"), 1e-9);
    }

    @Test
    public void rateAndReportSendTheRatingAndMarkTheMenu() throws Exception {
        double[] here = somewhere();
        addWc(signIn("Owner"), here[0], here[1], "Behind the station");
        User.clear();
        ViewAddWCActivity activity = openFromMap(here);
        // While signed out, tapping like opens the login screen instead of rating.
        activity.findViewById(R.id.btn_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A long press only explains the button in a toast.
        activity.findViewById(R.id.btn_dislike).performLongClick();
        assertEquals("Report a problem with the WC", ShadowToast.getTextOfLatestToast());

        // Signing in while the activity is open is enough for the next tap to rate.
        signIn("Rater");
        activity.findViewById(R.id.btn_like).performClick();
        waitForToast("Thanks for your rating");
        Menu menu = activity.menu;
        // The rate item in the menu is checked once the rating is stored.
        waitUntil(() -> menu.findItem(R.id.menu_rate).isChecked());
        assertEquals(1, wcNear(here).getInt("upvotes"));

        shadowOf(activity).clickMenuItem(R.id.menu_report_wc);
        // Reporting with item 1 replaces the earlier upvote: upvotes drop to 0, not_free becomes
        // 1, and the menu moves its check from rate to report.
        shadowOf(dialog()).clickOnItem(1);
        waitUntil(() -> menu.findItem(R.id.menu_report_wc).isChecked() && !menu.findItem(R.id.menu_rate).isChecked());
        JSONObject wc = wcNear(here);
        assertEquals(0, wc.getInt("upvotes"));
        assertEquals(1, wc.getInt("not_free"));

        // the server refuses a key it doesn't know
        new Settings(activity).set("loginkey", "stale");
        activity.findViewById(R.id.btn_like).performClick();
        waitForToast("Could not rate the WC");
    }

    @Test
    public void ownerEditsTheDescriptionAndDeletesTheWc() throws Exception {
        double[] here = somewhere();
        addWc(signIn("Owner"), here[0], here[1], "Behind the station");
        ViewAddWCActivity activity = openFromMap(here);
        // The signed-in user added this WC, so the delete item is visible.
        assertTrue(activity.menu.findItem(R.id.menu_delete).isVisible());

        // The edit icon opens the description for editing; the add button then asks for
        // confirmation before saving.
        activity.findViewById(R.id.iv_edit_description).performClick();
        ((TextView) activity.findViewById(R.id.et_description)).setText("Behind the station, first floor");
        activity.findViewById(R.id.btn_add_wc).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Saved, thank you!");
        assertEquals("Behind the station, first floor", wcNear(here).getString("description"));

        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting finishes the screen, sets refresh and empties the shared marker list so that
        // the map loads its WCs again.
        waitUntil(activity::isFinishing);
        assertEquals("WC deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.refresh && MainActivity.markers.isEmpty());
    }

    @Test
    public void othersCannotDeleteAndShareTheLink() throws Exception {
        double[] here = somewhere();
        addWc(signIn("Owner"), here[0], here[1], "Behind the station");
        signIn("Other");
        ViewAddWCActivity activity = openFromMap(here);
        assertFalse(activity.menu.findItem(R.id.menu_delete).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_share_wc);
        // Sharing starts a chooser; the share intent itself is its EXTRA_INTENT, whose text is the
        // WC's web link built from its id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.wcfinder.example/freepee/m/wc/" + wcNear(here).getInt("id"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharedLinkOpensTheWc() throws Exception {
        double[] here = somewhere();
        addWc(signIn("Owner"), here[0], here[1], "Behind the station");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.wcfinder.example/freepee/m/wc/" + wcNear(here).getInt("id")));
        // The manifest routes such links to ViewAddWCActivity.
        assertEquals(ViewAddWCActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ViewAddWCActivity activity = Robolectric.buildActivity(ViewAddWCActivity.class, link).setup().get();
        waitUntil(() -> text(activity, R.id.tv_description_view).equals("Behind the station"));

        // An id the server does not know makes the activity finish once the load fails.
        link.setData(Uri.parse("http://www.wcfinder.example/freepee/m/wc/999999"));
        ViewAddWCActivity unknown = Robolectric.buildActivity(ViewAddWCActivity.class, link).setup().get();
        waitUntil(unknown::isFinishing);

        // A link with no WC id is rejected already during create.
        link.setData(Uri.parse("http://www.wcfinder.example/freepee/m/"));
        assertTrue(Robolectric.buildActivity(ViewAddWCActivity.class, link).create().get().isFinishing());
    }

    @Test
    public void linkWithTheNetworkDownGivesUp() throws Exception {
        // With the server stopped, the WC load fails and the error listener shows its toast and
        // finishes; the finally block restarts the server for later tests.
        stopServer();
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.wcfinder.example/freepee/m/wc/1"));
            ViewAddWCActivity activity = Robolectric.buildActivity(ViewAddWCActivity.class, link).setup().get();
            waitUntil(activity::isFinishing);
            assertEquals("Something went wrong, please try later", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }
}
