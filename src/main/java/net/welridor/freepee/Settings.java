/*
 * Holds app-wide constants (preference keys, server addresses, vote thresholds, network tuning)
 * and wraps one SharedPreferences file with string get, set and remove helpers. Each instance
 * opens the file in its constructor and keeps a single editor, and every write through set or
 * remove is committed straight away. Callers treat a key's presence as a flag: the settings screen
 * checks only whether get returns null, not the stored text.
 */
package net.welridor.freepee;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    // This class handles all global app settings
    Context context;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    // App related settings
    public static final String package_name = "net.welridor.freepee";
    public static final String preference_key = "preferences";
    public static final String view_add_temp_marker = "viewaddtempmarker";
    public static final String offline_markers = "offlinemarkers";
    public static final String logged_in = "loggedin";
    public static final String no_ads = "noads";
    public static final String map_mode = "mapmode";
    public static final String location_dialog = "locationdialog";
    public static final String login_key = "loginkey";
    public static final String wbase = "http://www.webapp.example/freepee/";
    public static final String wbase_secure = "https://www.webapp.example/freepee/";
    private static final String wdomain = "www.webapp.example/freepee/";
    public static final String whandler = "http://www.webapp.example/freepee/appr/handler.php";
    public static final String whandler_secure = "https://www.webapp.example/freepee/appr/handler.php";
    public static final String wstatus = "http://www.webapp.example/freepee/appr/status.php";
    public static final String wsponsor = "http://www.webapp.example/freepee/appr/sponsor/";
    // If we are on the testing server
    private static final String wdomain_testing = "testing.webapp.example:4012/freepee/", wdomain_production = "www.webapp.example/freepee/";
    private static final String wprotocol = "http://", wprotocol_secure = "https://";
    /**
     * Picks the testing or production host from web_testing and always uses plain http; with
     * web_testing false, this is the production base followed by "m/wc/".
     */
    public static final String wapp = (Settings.web_testing ? (wprotocol + wdomain_testing) : (wprotocol + wdomain_production)) + "m/wc/";
    public static final int location_request_code = 54321;
    // Profile picture size in dp
    public static final int profile_picture_size = 48;

    // Share of problem reports above which a place is flagged as having problems
    public static final float error_threshold = 0.4f;

    // Debug mode flag
    public static final boolean debug = false;
    // If we are testing, then link to a different server
    public static final boolean web_testing = false;

    // Backend related settings

    // CHANGE THESE VARIABLES
    public static final float meters_too_far = 2000, zoom_too_far = 1.9f;
    public static final int max_marker_amount = 70;
    /**
     * wcHasProblems compares with a strict greater-than, so a value of 2 means at least 3 votes
     * are needed before a place can be flagged.
     */
    public static final int minimum_people_threshold = 2;

    // DOUBLE-CHECK THESE VARIABLES
    public static final int volley_timeout = 2500;
    public static final int volley_retries = 1;
    public static final float volley_multiplier = 1;

    public Settings(Context context) {
        this.context = context;
        // The file name comes from a string resource, not from preference_key, and the application
        // context is expected here so the instance does not hold an activity.
        pref = this.context.getSharedPreferences(this.context.getString(R.string.shared_pref_key), Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public boolean exists(final String key) {
        return pref.contains(key);
    }

    /**
     * Returns null when the key is absent, which callers read as "flag off".
     */
    public String get(final String key) {
        return pref.getString(key, null);
    }

    /**
     * commit writes synchronously, so the new value is on disk before this returns; a null value
     * is stored via putString like any other.
     */
    public void set(final String key, final String value) {
        if (exists(key)) {
            editor.remove(key);
        }

        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Commits only when the key was present, so removing a missing key costs no disk write.
     */
    public void remove(final String key) {
        if (exists(key)) {
            editor.remove(key);
            editor.commit();
        }
    }
}
