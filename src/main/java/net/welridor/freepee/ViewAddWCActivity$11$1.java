package net.welridor.freepee;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

class ViewAddWCActivity$11$1
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int which)
    {
        EditText et_description = (EditText)parent.activity.findViewById(R.id.et_description);
        parent.activity.params = new HashMap<>();
        parent.activity.params.put("set_wc", "true");
        parent.activity.params.put("lat", Double.toString(parent.activity.map.b().a.a));
        parent.activity.params.put("lng", Double.toString(parent.activity.map.b().a.b));
        parent.activity.params.put("description", et_description.getText().toString());
        parent.activity.params.put("userid", User.gid);
        parent.activity.params.put("key", parent.activity.settings.get("loginkey"));
        ViewAddWCActivity$11$1$3 addReq = new ViewAddWCActivity$11$1$3(this, 1, "https://www.wcfinder.example/freepee/appr/handler.php", new ViewAddWCActivity$11$1$1(this), new ViewAddWCActivity$11$1$2(this));
        ApplicationController.getInstance().addToRequestQueue(addReq, "set_wc");
    }

    ViewAddWCActivity$11$1(ViewAddWCActivity$11 parent)
    {
        this.parent = parent;
    }

    final ViewAddWCActivity$11 parent;

}
