// Stand-in for Maps' CameraUpdateFactory (short name b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class b {
    /** newLatLngZoom */
    public static a a(LatLng latLng, float zoom) {
        return new a(new CameraPosition(latLng, zoom));
    }
}
