package net.welridor.freepee;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: opens the app from the launcher, as the device would, and prints what the screen
 * shows. The host's part: a location for the device, and two WCs that another user added near it.
 */
public class StartExample extends AppTest {
    @Test
    public void start() throws Exception {
        String other = signIn("Grace");
        addWc(other, 48.2082, 16.3738, "By the cathedral, in the underpass");
        addWc(other, 48.2100, 16.3700, "Park, next to the playground");
        User.clear();
        MainActivity activity = startMain(new double[]{48.2085, 16.3721}, 2);

        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        // Map type 1 is GoogleMap.MAP_TYPE_NORMAL.
        System.out.println("map (" + (MainActivity.map.getMapType() == 1 ? "normal" : "hybrid") + "), WCs near you:");
        for (Markers marker : MainActivity.markers) {
            System.out.println("  #" + marker.id + " " + marker.approx_address + ", " + marker.distance + " m: "
                    + marker.description + " (+" + marker.upvotes + " / -" + marker.downvotes + ")");
        }
    }

    /**
     * Prints every visible TextView, Buttons included, whose text is not empty, depth first. An
     * invisible or gone view hides its whole subtree.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n));
            }
        }
    }
}
