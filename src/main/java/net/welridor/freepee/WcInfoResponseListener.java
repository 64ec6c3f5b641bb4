/*
 * Parses the server's JSON for one WC into a new Markers, reading id and coordinates here and the
 * rest through Util.populateMarker with no reference location, then stores it on the activity and
 * shows it; a malformed reply closes the activity the same way a network error does.
 */
package net.welridor.freepee;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class WcInfoResponseListener implements Response.Listener<String>
{

    public void onResponse(String s)
    {
        MyLog.v("Message", "WC info: " + s);
        try
        {
            JSONObject obj = new JSONObject(s);
            Markers marker = new Markers();
            marker.id = obj.getInt("id");
            marker.lat = obj.getDouble("lat");
            marker.lng = obj.getDouble("lng");
            Util.populateMarker(marker, obj, null);
            activity.marker = marker;
            activity.setWcView(marker);
        }
        catch(JSONException e)
        {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    WcInfoResponseListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
