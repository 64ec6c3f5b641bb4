/*
 * Sends a confirmed new WC. It fills the activity's shared params map with the map position, the
 * typed description, the user's id and the login key, then queues a POST whose body AddWcRequest
 * reads back from that map.
 */
package net.welridor.freepee;

import android.content.DialogInterface;
import android.widget.EditText;

import com.android.volley.Request;

import java.util.HashMap;

class AddWcConfirmListener
    implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int which)
    {
        EditText et_description = (EditText)parent.activity.findViewById(R.id.et_description);
        // A fresh map is built for each submit. AddWcRequest returns this field when Volley builds
        // the body, so the map must be complete before the request is queued.
        parent.activity.params = new HashMap<>();
        parent.activity.params.put("set_wc", "true");
        parent.activity.params.put("lat", Double.toString(parent.activity.map.b().a.a));
        parent.activity.params.put("lng", Double.toString(parent.activity.map.b().a.b));
        parent.activity.params.put("description", et_description.getText().toString());
        parent.activity.params.put("userid", User.gid);
        parent.activity.params.put("key", parent.activity.settings.get("loginkey"));
        AddWcRequest addReq = new AddWcRequest(this, Request.Method.POST, "https://www.wcfinder.example/freepee/appr/handler.php", new AddWcResponseListener(this), new AddWcErrorListener(this));
        // The request is queued under the set_wc tag.
        ApplicationController.getInstance().addToRequestQueue(addReq, "set_wc");
    }

    AddWcConfirmListener(AddWcClickListener parent)
    {
        this.parent = parent;
    }

    final AddWcClickListener parent;

}
