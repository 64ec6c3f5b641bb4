/*
 * Checks that opening achievements after adding one WC lets the server's check grant the first
 * achievement, announce it in a dialog, and redraw the list with the first two entries done.
 */
package net.welridor.freepee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AchievementsTest extends AppTest {
    @Test
    public void serverCheckLevelsUpAndRefreshesTheList() throws Exception {
        double[] here = somewhere();
        addWc(signIn("Ada"), here[0], here[1], "First one");
        MainActivity main = startMain(here, 1);
        main.findViewById(R.id.b_achievements).performClick();
        Settings settings = new Settings(main);
        // The server's check answers on another thread; waitUntil runs the main looper until the
        // settings record the achievement.
        waitUntil(() -> settings.exists(Achievements.FIRST_STEP));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("First step"));

        ListView list = (ListView) main.findViewById(R.id.lv_achievements);
        int[] expected = {R.drawable.achievement_done, R.drawable.achievement_done, R.drawable.achievement_todo, R.drawable.achievement_todo, R.drawable.achievement_todo, R.drawable.achievement_todo};
        for (int n = 0; n < 6; n++) {
            assertEquals(expected[n], ((AchievementItem) list.getAdapter().getItem(n)).getIcon());
        }
        // An entry not yet done is drawn faded, at alpha 0.2.
        assertEquals(0.2f, list.getAdapter().getView(2, null, list).getAlpha(), 0.001f);

        // Tapping an entry shows its name as the dialog title.
        list.performItemClick(null, 2, 2);
        assertEquals("Three added", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
