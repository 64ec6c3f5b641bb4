package net.welridor.freepee;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ViewAddWCActivity$19 extends StringRequest
{

    protected Map<String, String> getParams()
    {
        return activity.params;
    }

    ViewAddWCActivity$19(ViewAddWCActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
