/*
 * Turns a coordinate pair into an address off the main thread and shows it under the rounded
 * coordinates in the add screen's location label. The pair is kept in fields so onPostExecute can
 * reuse it. If the lookup fails or finds nothing, the label is left unchanged.
 */
package net.welridor.freepee;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

class GetAddress extends AsyncTask<Double, Void, String>
{

    // the Geocoder's first address line for the coordinates, off the main thread
    protected String doInBackground(Double... coords)
    {
        // Expects at least two values, latitude first, then longitude; fewer values throw an
        // exception.
        lat = coords[0];
        lng = coords[1];
        try
        {
            // Only one match is requested, and only its first address line is used.
            List<Address> addresses = new Geocoder(context).getFromLocation(lat, lng, 1);
            if(addresses != null && !addresses.isEmpty())
                return addresses.get(0).getAddressLine(0);
        }
        catch(IOException e)
        {
            MyLog.v("Message", "No address: " + e);
        }
        return null;
    }

    protected void onPostExecute(String address)
    {
        if(address != null)
            activity.tv_location.setText(Markers.round(lat, 4) + ", " + Markers.round(lng, 4) + "\n\n" + address);
    }

    GetAddress(ViewAddWCActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    final ViewAddWCActivity activity;
    final Context context;
    double lat, lng;
}
