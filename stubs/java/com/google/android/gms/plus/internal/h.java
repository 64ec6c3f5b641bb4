// Stand-in for Play services' sign-in client (short name h). Like the real client, connect reports later on the
// main thread. It is signed in once the person chose the device's Google account in ResolutionActivity; clearing
// the default account or revoking makes the next connect ask again.
package com.google.android.gms.plus.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.s;
import com.google.android.gms.common.api.t;

public class h extends q {
    static final String ACCOUNT_TYPE = "com.google";
    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;
    final Context context;
    private final s callbacks;
    private final t failedListener;
    private int state = DISCONNECTED;

    public h(Context context, s callbacks, t failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gms_sign_in", Context.MODE_PRIVATE);
    }

    /** The chosen account while it is still on the device, else null. */
    String account() {
        String name = prefs(context).getString("account", null);
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return name;
            }
        }
        return null;
    }

    void clearAccount() {
        prefs(context).edit().remove("account").commit();
    }

    @Override
    public void e() {
        if (state != DISCONNECTED) {
            return;
        }
        state = CONNECTING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (state != CONNECTING) {
                    return;
                }
                if (account() == null) {
                    state = DISCONNECTED;
                    failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            new Intent(context, ResolutionActivity.class)));
                } else {
                    state = CONNECTED;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    @Override
    public void g() {
        state = DISCONNECTED;
    }

    @Override
    public boolean i() {
        return state == CONNECTED;
    }

    @Override
    public boolean j() {
        return state == CONNECTING;
    }
}
