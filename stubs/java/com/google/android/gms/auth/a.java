// Stand-in for Play services' GoogleAuthException (short name a).
package com.google.android.gms.auth;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
