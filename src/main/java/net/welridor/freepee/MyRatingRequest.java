/*
 * A string request whose form body is the activity's params map at sending time; the caller fills
 * that map before queueing.
 */
package net.welridor.freepee;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class MyRatingRequest extends StringRequest
{

    protected Map<String, String> getParams()
    {
        return activity.params;
    }

    MyRatingRequest(ViewAddWCActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
