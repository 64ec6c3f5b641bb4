// Stand-in for Maps' GoogleMap.OnCameraChangeListener (short name e).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface e {
    void onCameraChange(CameraPosition position);
}
