/*
 * Runs on each camera move of the add screen's map. It writes the camera position, rounded to four
 * places, into the location label, then passes the unrounded pair to the activity's
 * getCoordAddress.
 */
package net.welridor.freepee;

import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.CameraPosition;

class AddWcCameraChangeListener implements e
{

    public void onCameraChange(CameraPosition cameraposition)
    {
        activity.tv_location.setText(Markers.round(cameraposition.a.a, 4) + ", " + Markers.round(cameraposition.a.b, 4));
        activity.getCoordAddress(cameraposition.a.a, cameraposition.a.b);
    }

    AddWcCameraChangeListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
