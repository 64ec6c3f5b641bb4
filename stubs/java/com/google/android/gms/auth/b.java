// Stand-in for Play services' GoogleAuthUtil (short name b): a fresh token for the signed-in account.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class b {
    /** getToken; blocking, so never on the main thread in the real client. */
    public static String a(Context context, String accountName, String scope) throws IOException, d, a {
        if (accountName == null) {
            throw new a("no account");
        }
        // Ignores the scope and gives a new random string on each call, where the real getToken
        // gives an actual token.
        return UUID.randomUUID().toString();
    }
}
