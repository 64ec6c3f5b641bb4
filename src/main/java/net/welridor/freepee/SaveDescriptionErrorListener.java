/*
 * Handles a failed description save: it shows a retry-later toast only while MainActivity reports
 * a network connection, then hides the progress bar and re-enables the add button with its normal
 * label.
 */
package net.welridor.freepee;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SaveDescriptionErrorListener
    implements Response.ErrorListener
{

    public void onErrorResponse(VolleyError volleyerror)
    {
        if(MainActivity.networkConnected)
            Toast.makeText(parent.parent.activity.getBaseContext(), parent.parent.activity.getResources().getString(R.string.error_try_later), 0).show();
        // Runs whether or not the toast showed, so the screen always leaves its busy state.
        parent.parent.activity.pb.setVisibility(View.GONE);
        parent.parent.activity.add_wc.setText(R.string.add_wc_btn);
        parent.parent.activity.add_wc.setEnabled(true);
    }

    SaveDescriptionErrorListener(SaveDescriptionConfirmListener parent)
    {
        this.parent = parent;
    }

    final SaveDescriptionConfirmListener parent;
}
