/*
 * Parses the reply as the user's own rating for this WC and ticks the matching menu item: rate for
 * 1, report for -1, neither for anything else. A non-numeric reply is ignored and leaves myrating
 * unchanged.
 */
package net.welridor.freepee;

import com.android.volley.Response;

class MyRatingResponseListener implements Response.Listener<String>
{

    // the user's earlier rating: 1 up, -1 down, 0 none
    public void onResponse(String s)
    {
        MyLog.v("Message", "My rating: " + s);
        try
        {
            // trim lets a reply with a trailing newline, such as "1\n", still parse.
            activity.myrating = Integer.parseInt(s.trim());
        }
        catch(NumberFormatException e)
        {
            return;
        }
        // Until the options menu exists, only myrating is stored.
        if(activity.menu != null)
        {
            activity.menu.findItem(R.id.menu_rate).setChecked(activity.myrating == 1);
            activity.menu.findItem(R.id.menu_report_wc).setChecked(activity.myrating == -1);
        }
    }

    MyRatingResponseListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
