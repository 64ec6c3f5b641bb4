// Stand-in for Play services' GooglePlayServicesUtil (short name e): the error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class e {
    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        // Plain message with no buttons; the real dialog offers the fix.
        return new AlertDialog.Builder(activity).setMessage("Play services error " + errorCode).create();
    }
}
