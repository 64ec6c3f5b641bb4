/*
 * Checks that the launcher screen loads the WCs near the device, nearest first, draws them on the
 * map, loads them again when refresh is set, and opens the tapped one by its index.
 */
package net.welridor.freepee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void launcherShowsTheWCsNearTheUserAndOpensOne() throws Exception {
        double[] here = somewhere();
        String gid = signIn("Ada");
        addWc(gid, here[0] + 0.001, here[1], "Near");
        addWc(gid, here[0] + 0.01, here[1], "Farther");
        // Cleared so the header reads as for a signed-out person, while the WCs stay on the
        // server.
        User.clear();
        MainActivity activity = startMain(here, 2);

        assertEquals("Near", MainActivity.markers.get(0).description);
        // 0.001 degrees of latitude is about 111 m, hence the window of 100 to 120 m.
        assertTrue(MainActivity.markers.get(0).distance > 100 && MainActivity.markers.get(0).distance < 120);
        assertEquals(2, MainActivity.map.getMarkers().size());
        assertEquals("Not signed in", ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());

        // back on the map after a change elsewhere, the WCs are loaded again
        addWc(gid, here[0] + 0.02, here[1], "New");
        // With refresh set, onResume loads the list again, and the wait then sees the third WC.
        MainActivity.refresh = true;
        activity.onResume();
        waitUntil(() -> MainActivity.markers.size() == 3);

        MainActivity.map.click(MainActivity.map.getMarkers().get(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewAddWCActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("net.welridor.freepee.markerIndex", -1));
    }
}
