package net.welridor.freepee;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ViewAddWCActivity$13$1$3 extends StringRequest
{

    protected Map<String, String> getParams()
    {
        return parent.parent.activity.params;
    }

    ViewAddWCActivity$13$1$3(ViewAddWCActivity$13$1 parent, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.parent = parent;
    }

    final ViewAddWCActivity$13$1 parent;
}
