/*
 * When the lookup of the user's own rating fails, it only logs the error through MyLog; the menu
 * keeps its current state.
 */
package net.welridor.freepee;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyRatingErrorListener
    implements Response.ErrorListener
{

    public void onErrorResponse(VolleyError volleyerror)
    {
        MyLog.v("Message", "My rating error " + volleyerror);
    }

    MyRatingErrorListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
