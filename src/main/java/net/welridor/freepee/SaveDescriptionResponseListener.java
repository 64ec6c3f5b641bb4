/*
 * Handles the server's reply to a description save: only the exact text success counts, in which
 * case the marker takes the edited text and the activity is recreated to show it; any other reply
 * shows an error toast and changes nothing.
 */
package net.welridor.freepee;

import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

class SaveDescriptionResponseListener implements Response.Listener<String>
{

    public void onResponse(String s)
    {
        MyLog.v("Message", (new StringBuilder()).append("Added, response is ").append(new String(s)).toString());
        // Any other text, including success with surrounding whitespace, falls to the error
        // branch.
        if((new String(s)).equals("success"))
        {
            Toast.makeText(parent.parent.activity.getBaseContext(), parent.parent.activity.getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
            parent.parent.activity.marker.description = wcDescription.getText().toString();
            parent.parent.activity.recreate();
        } else
            Toast.makeText(parent.parent.activity.getBaseContext(), parent.parent.activity.getResources().getString(R.string.error_adding), Toast.LENGTH_LONG).show();
    }

    SaveDescriptionResponseListener(SaveDescriptionConfirmListener parent, EditText edittext)
    {
        this.parent = parent;
        wcDescription = edittext;
    }

    final SaveDescriptionConfirmListener parent;
    final EditText wcDescription;
}
