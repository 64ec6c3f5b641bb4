// Stand-in for Maps' MarkerOptions: keeps what the code sets.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public a_2 icon;

    /** position */
    public MarkerOptions a(LatLng latLng) {
        position = latLng;
        return this;
    }

    /** icon */
    public MarkerOptions a(a_2 descriptor) {
        icon = descriptor;
        return this;
    }

    /** anchor */
    public MarkerOptions a(float u, float v) {
        // The anchor is dropped here; Maps keeps it.
        return this;
    }
}
