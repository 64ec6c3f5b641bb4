/*
 * On confirmation, builds the form fields for a description edit and queues a POST whose body is
 * read back from the activity's params map, so the map must be filled before the request is
 * queued.
 */
package net.welridor.freepee;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.volley.Request;

import java.util.HashMap;

class SaveDescriptionConfirmListener
    implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int which)
    {
        EditText et_description = (EditText)parent.activity.findViewById(R.id.et_description);
        // A new map for each save, so no field from an earlier request carries over;
        // SaveDescriptionRequest.getParams returns this same map.
        parent.activity.params = new HashMap<>();
        parent.activity.params.put("set_description", "true");
        parent.activity.params.put("wc_id", Integer.toString(parent.activity.twcid));
        parent.activity.params.put("description", et_description.getText().toString());
        parent.activity.params.put("userid", User.gid);
        parent.activity.params.put("key", parent.activity.settings.get("loginkey"));
        // The edit text goes to the response listener so it can copy the saved text into the
        // marker.
        SaveDescriptionRequest editReq = new SaveDescriptionRequest(this, Request.Method.POST, "https://www.wcfinder.example/freepee/appr/handler.php", new SaveDescriptionResponseListener(this, et_description), new SaveDescriptionErrorListener(this));
        ApplicationController.getInstance().addToRequestQueue(editReq, "set_description");
    }

    SaveDescriptionConfirmListener(SaveDescriptionClickListener parent)
    {
        this.parent = parent;
    }

    final SaveDescriptionClickListener parent;

}
