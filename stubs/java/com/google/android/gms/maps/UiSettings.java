// Stand-in for Maps' UiSettings: keeps the switches the code sets.
package com.google.android.gms.maps;

public final class UiSettings {
    /** zoom controls, compass, scroll, my-location button, map toolbar */
    public boolean zoomControls, compass, scroll, myLocationButton, toolbar;

    public void a(boolean on) {
        zoomControls = on;
    }

    public void b(boolean on) {
        compass = on;
    }

    public void c(boolean on) {
        scroll = on;
    }

    public void d(boolean on) {
        myLocationButton = on;
    }

    public void e(boolean on) {
        toolbar = on;
    }
}
