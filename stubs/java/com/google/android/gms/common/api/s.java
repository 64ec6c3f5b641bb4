// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (short name s).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface s {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
