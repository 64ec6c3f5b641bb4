// Stand-in for Play services' sign-in resolution: asks the person for one of the device's Google accounts and
// remembers it for the client; cancelled, it answers RESULT_CANCELED.
package com.google.android.gms.plus.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ResolutionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType(h.ACCOUNT_TYPE);
        final String[] names = new String[accounts.length];
        for (int n = 0; n < accounts.length; n++) {
            names[n] = accounts[n].name;
        }
        // With no accounts the list is empty, while the real flow offers to add one.
        new AlertDialog.Builder(this)
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        h.prefs(ResolutionActivity.this).edit().putString("account", names[which]).commit();
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
