/*
 * Reads the server's reply to an add. Only the exact text success counts as done. Success shows a
 * toast, flags MainActivity to reload and closes the add screen. Any other reply shows a longer
 * error and restores the submit button.
 */
package net.welridor.freepee;

import android.widget.Toast;

import com.android.volley.Response;

class AddWcResponseListener implements Response.Listener<String>
{

    public void onResponse(String s)
    {
        MyLog.v("Message", (new StringBuilder()).append("Added, response is ").append(new String(s)).toString());
        // The match is exact and case-sensitive, so a reply with trailing whitespace counts as a
        // failure.
        if((new String(s)).equals("success"))
        {
            Toast.makeText(parent.parent.activity.getBaseContext(), parent.parent.activity.getResources().getString(R.string.added), 0).show();
            // MainActivity.onResume sees this flag and reloads the header and the WCs.
            MainActivity.refresh = true;
            parent.parent.activity.finish();
        } else
        {
            Toast.makeText(parent.parent.activity.getBaseContext(), parent.parent.activity.getResources().getString(R.string.error_adding), 1).show();
            parent.parent.activity.pb.setVisibility(8);
            parent.parent.activity.add_wc.setText(R.string.add_wc_btn);
            parent.parent.activity.add_wc.setEnabled(true);
        }
    }

    AddWcResponseListener(AddWcConfirmListener parent)
    {
        this.parent = parent;
    }

    final AddWcConfirmListener parent;
}
