// Stand-in for Play services' Account part (plus.a_2) of the sign-in client.
package com.google.android.gms.plus.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;
import com.google.android.gms.plus.a_2;

public class j implements a_2 {
    /** revokeAccessAndDisconnect */
    @Override
    public u<Status> a(q client) {
        ((h) client).clearAccount();
        client.g();
        return new u<Status>() {
        };
    }

    /** clearDefaultAccount */
    @Override
    public void b(q client) {
        ((h) client).clearAccount();
    }

    /** getAccountName */
    @Override
    public String c(q client) {
        return ((h) client).account();
    }
}
