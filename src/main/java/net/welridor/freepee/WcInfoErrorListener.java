/*
 * On any failure to load a WC's details, shows a retry-later toast and closes the activity, since
 * it has nothing to show without them.
 */
package net.welridor.freepee;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WcInfoErrorListener
    implements Response.ErrorListener
{

    public void onErrorResponse(VolleyError volleyerror)
    {
        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    WcInfoErrorListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
