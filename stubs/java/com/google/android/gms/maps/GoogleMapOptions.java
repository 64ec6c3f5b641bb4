// Stand-in for Maps' GoogleMapOptions.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
