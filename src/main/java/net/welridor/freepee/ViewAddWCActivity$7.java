package net.welridor.freepee;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ViewAddWCActivity$7
    implements Response.ErrorListener
{

    public void onErrorResponse(VolleyError volleyerror)
    {
        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_try_later), 0).show();
        activity.finish();
    }

    ViewAddWCActivity$7(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
