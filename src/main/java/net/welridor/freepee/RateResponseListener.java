/*
 * Handles the server's reply to a vote. Exactly success shows a short toast, flags MainActivity to
 * reload when it resumes and rebuilds the options menu. Any other text shows a longer error.
 */
package net.welridor.freepee;

import android.widget.Toast;

import com.android.volley.Response;

class RateResponseListener implements Response.Listener<String>
{

    public void onResponse(String s)
    {
        MyLog.v("Message", "Rated, response is " + s);
        // The match is exact, so a reply with surrounding whitespace counts as a failure.
        if(s.equals("success"))
        {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.rated), Toast.LENGTH_SHORT).show();
            MainActivity.refresh = true;
            // the menu is made again and marks the new rating
            activity.invalidateOptionsMenu();
        } else
        {
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_rating), Toast.LENGTH_LONG).show();
        }
    }

    RateResponseListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
