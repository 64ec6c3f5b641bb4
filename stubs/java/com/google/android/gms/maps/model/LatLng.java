// Stand-in for Maps' LatLng: a is the latitude, b the longitude.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double a, b;

    public LatLng(double latitude, double longitude) {
        // No clamping or wrapping here, unlike Maps' LatLng.
        a = latitude;
        b = longitude;
    }
}
