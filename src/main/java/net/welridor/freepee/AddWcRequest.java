/*
 * A string POST whose form body is the add screen's params map, reached through the confirm
 * listener. The map is read when Volley sends the request, so the caller must fill it first.
 */
package net.welridor.freepee;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class AddWcRequest extends StringRequest
{

    protected Map<String, String> getParams()
    {
        return parent.parent.activity.params;
    }

    AddWcRequest(AddWcConfirmListener parent, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        this.parent = parent;
    }

    final AddWcConfirmListener parent;
}
