// Stand-in for Play services' ConnectionResult: an error code and, where the person can mend it, the activity that does.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    private final int code;
    private final Intent resolution;

    public ConnectionResult(int code, Intent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    /** hasResolution */
    public boolean a() {
        return resolution != null;
    }

    /** startResolutionForResult */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts a plain Intent, where the real class sends a PendingIntent.
        activity.startActivityForResult(resolution, requestCode);
    }

    /** getErrorCode */
    public int c() {
        return code;
    }
}
