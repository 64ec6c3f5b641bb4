package net.welridor.freepee;

import android.content.DialogInterface;

class ViewAddWCActivity$16
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }

    ViewAddWCActivity$16(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
