package net.welridor.freepee;

import com.android.volley.t;
import com.android.volley.toolbox.s;
import com.android.volley.u;

import java.util.Map;

class ViewAddWCActivity$11$1$3 extends s
{

    protected Map<String, String> getParams()
    {
        return parent.parent.activity.params;
    }

    ViewAddWCActivity$11$1$3(ViewAddWCActivity$11$1 parent, int method, String url, u<String> listener, t errorListener)
    {
        super(method, url, listener, errorListener);
        this.parent = parent;
    }

    final ViewAddWCActivity$11$1 parent;
}
