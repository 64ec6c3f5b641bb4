package net.welridor.freepee;

import android.util.Log;

/**
 * Callers use v instead of Log.v, so Settings.debug turns their output off.
 */
public class MyLog {
    // Logs only in debug mode (Settings.debug)
    public static void v(String tag, String msg) {
        if (Settings.debug) {
            Log.v(tag, msg);
        }
    }
}
