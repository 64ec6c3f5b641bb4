// Stand-in for Maps' BitmapDescriptorFactory (short name b).
package com.google.android.gms.maps.model;

public final class b {
    /** fromResource */
    public static a_2 a(int resourceId) {
        return new a_2(resourceId);
    }
}
