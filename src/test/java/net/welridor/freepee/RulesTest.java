/*
 * Unit checks of small rules that need no server: when a WC counts as having problems, how null
 * form values are replaced, how a server WC is read into a marker, and how settings are replaced
 * and removed.
 */
package net.welridor.freepee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void problemsNeedMoreThanTwoVotesAndAShareAboveFourTenths() {
        // Two votes are too few whatever the shares; with three, a share of exactly 0.4 is not
        // enough, while 0.41 in either share is.
        assertFalse(Util.wcHasProblems(2, 1.0, 1.0));
        assertFalse(Util.wcHasProblems(3, 0.4, 0.4));
        assertTrue(Util.wcHasProblems(3, 0.41, 0.0));
        assertTrue(Util.wcHasProblems(3, 0.0, 0.41));
    }

    @Test
    public void checkParamsEmptiesNulls() {
        Map<String, String> params = new HashMap<String, String>();
        // A null value becomes an empty string, while other values stay as they are.
        params.put("key", null);
        params.put("gid", "7");
        Util.checkParams(params);
        assertEquals("", params.get("key"));
        assertEquals("7", params.get("gid"));
    }

    @Test
    public void populateMarkerReadsTheServersWc() throws Exception {
        JSONObject obj = new JSONObject("{\"approx_address\":\"1.0000, 2.0000\",\"description\":\"d\",\"sponsored\":\"\","
                + "\"date\":5,\"userid\":\"u\",\"upvotes\":4,\"downvotes\":-3,\"total_score\":1,\"not_free\":2,"
                + "\"not_exist\":1,\"other_error\":0}");
        Markers marker = new Markers();
        marker.lat = 1.001;
        marker.lng = 2.0;
        Util.populateMarker(marker, obj, null);
        // The server's downvotes of -3 are stored as 3, and with no reference location the
        // distance stays 0.
        assertEquals(3, marker.downvotes);
        assertEquals(0, marker.distance);
        Location reference = new Location("gps");
        reference.setLatitude(1.0);
        reference.setLongitude(2.0);
        Util.populateMarker(marker, obj, reference);
        // From the reference, the marker is 0.001 degrees of latitude away, which gives 111
        // meters.
        assertEquals(111, marker.distance);
    }

    @Test
    public void settingsSetReplacesAndRemoveForgets() {
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        settings.set(Settings.no_ads, "true");
        settings.set(Settings.no_ads, "again");
        assertEquals("again", new Settings(RuntimeEnvironment.getApplication()).get(Settings.no_ads));
        settings.remove(Settings.no_ads);
        // Removing a missing key a second time does not fail.
        settings.remove(Settings.no_ads);
        assertNull(settings.get(Settings.no_ads));
    }
}
