package net.welridor.freepee;

import android.content.DialogInterface;

class DeleteCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }

    DeleteCancelListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
