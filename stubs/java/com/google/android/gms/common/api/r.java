// Stand-in for Play services' GoogleApiClient.Builder (short name r): builds the sign-in stand-in's client.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.plus.internal.h;

public class r {
    private final Context context;
    private s callbacks;
    private t failedListener;

    public r(Context context) {
        this.context = context;
    }

    public r a(s callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public r a(t failedListener) {
        this.failedListener = failedListener;
        return this;
    }

    /** addApi */
    public r a(a<?> api) {
        return this;
    }

    /** addScope */
    public r a(Scope scope) {
        return this;
    }

    public q b() {
        return new h(context, callbacks, failedListener);
    }
}
