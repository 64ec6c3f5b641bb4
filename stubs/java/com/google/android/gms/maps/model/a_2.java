// Stand-in for Maps' BitmapDescriptor (short name a_2): the drawable a marker shows.
package com.google.android.gms.maps.model;

public final class a_2 {
    public final int resourceId;

    a_2(int resourceId) {
        this.resourceId = resourceId;
    }
}
