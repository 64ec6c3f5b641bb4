// Stand-in for Maps' CameraUpdate (short name a).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class a {
    final CameraPosition position;

    a(CameraPosition position) {
        this.position = position;
    }
}
