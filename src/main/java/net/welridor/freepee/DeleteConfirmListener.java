/*
 * Deletes the WC shown by the activity once the user confirms. It fills the shared params map with
 * the WC id, the user's id and the login key, then queues a POST whose body comes back from that
 * map. A reply of exactly success shows a toast and calls removedMarker. Any other reply shows a
 * longer error. A network failure shows a retry message only when MainActivity last saw a network.
 */
package net.welridor.freepee;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener
    implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int id)
    {
        // The map must be filled before queueing, because getParams below reads this field when
        // the request is sent, not when it is created.
        activity.params = new HashMap<>();
        activity.params.put("delete_wc", "true");
        // The id is sent as decimal text, so 42 becomes "42".
        activity.params.put("wc_id", Integer.toString(activity.twcid));
        activity.params.put("userid", User.gid);
        activity.params.put("key", activity.settings.get("loginkey"));
        StringRequest deleteReq = new StringRequest(Request.Method.POST, "https://www.wcfinder.example/freepee/appr/handler.php", new Response.Listener<String>() {
            public void onResponse(String s)
            {
                MyLog.v("Message", "Deleted, response is " + s);
                if(s.equals("success"))
                {
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                    activity.removedMarker();
                } else
                {
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_deleting), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyerror)
            {
                if(MainActivity.networkConnected)
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams()
            {
                return activity.params;
            }
        };
        // The request is queued under the delete_wc tag.
        ApplicationController.getInstance().addToRequestQueue(deleteReq, "delete_wc");
    }

    DeleteConfirmListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
