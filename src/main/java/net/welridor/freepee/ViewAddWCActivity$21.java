package net.welridor.freepee;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ViewAddWCActivity$21
    implements Response.ErrorListener
{

    public void onErrorResponse(VolleyError volleyerror)
    {
        MyLog.v("Message", (new StringBuilder()).append("My rating error ").append(volleyerror).toString());
    }

    ViewAddWCActivity$21(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
