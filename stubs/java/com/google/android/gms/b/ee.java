// Stand-in for Play services' API call base (short name ee), run against a client.
package com.google.android.gms.b;

import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.x;

public abstract class ee<R extends x, A> {
    protected ee(Object clientKey, q client) {
    }
}
