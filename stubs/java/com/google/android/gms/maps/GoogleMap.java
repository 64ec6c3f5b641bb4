// Stand-in for Maps' GoogleMap: no drawing; it keeps the camera, markers, map type and listeners the code sets,
// and calls the listeners when the camera moves or a marker is tapped.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocation;
    private e cameraListener;
    private OnMarkerClickListener markerListener;

    /** moveCamera */
    public void a(a update) {
        camera = update.position;
        if (cameraListener != null) {
            // Called at once here; the real map calls it after the move.
            cameraListener.onCameraChange(camera);
        }
    }

    /** getCameraPosition */
    public CameraPosition b() {
        return camera;
    }

    /** addMarker */
    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /** clear */
    public void d() {
        markers.clear();
    }

    /** getUiSettings */
    public UiSettings e() {
        return uiSettings;
    }

    /** setOnCameraChangeListener */
    public void a(e listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /** What a tap on the marker does. */
    public boolean click(Marker marker) {
        // On false, this does not centre on the marker or open its info window as Maps does.
        return markerListener != null && markerListener.onMarkerClick(marker);
    }

    /** setMyLocationEnabled */
    public void b(boolean enabled) {
        myLocation = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }
}
