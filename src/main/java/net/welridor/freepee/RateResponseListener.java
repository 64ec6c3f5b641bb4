package net.welridor.freepee;

import android.widget.Toast;

import com.android.volley.Response;

class RateResponseListener implements Response.Listener<String>
{

    public void onResponse(String s)
    {
        MyLog.v("Message", (new StringBuilder()).append("Rated, response is ").append(s).toString());
        if(s.equals("success"))
        {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.rated), 0).show();
            MainActivity.refresh = true;
            // the menu is made again and marks the new rating
            activity.invalidateOptionsMenu();
        } else
        {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_rating), 1).show();
        }
    }

    RateResponseListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
