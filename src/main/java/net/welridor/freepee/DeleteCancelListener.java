/*
 * Answers No to the delete question by cancelling the dialog; nothing is sent to the server.
 */
package net.welridor.freepee;

import android.content.DialogInterface;

class DeleteCancelListener
    implements DialogInterface.OnClickListener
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
