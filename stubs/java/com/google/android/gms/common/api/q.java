// Stand-in for Play services' GoogleApiClient (short name q).
package com.google.android.gms.common.api;

public abstract class q {
    /** connect */
    public abstract void e();

    /** disconnect */
    public abstract void g();

    /** isConnected */
    public abstract boolean i();

    /** isConnecting */
    public abstract boolean j();
}
