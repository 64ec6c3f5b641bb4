/*
 * Stores the index of the picked reason on the activity, closes the list and then calls rate(), so
 * the reason is in place before the vote goes out.
 */
package net.welridor.freepee;

import android.content.DialogInterface;

class DislikeReasonListener
    implements DialogInterface.OnClickListener
{

    // the reason's index: 0 doesn't exist, 1 paid, 2 other
    public void onClick(DialogInterface dialog, int which)
    {
        activity.privatereason = which;
        dialog.dismiss();
        activity.rate();
    }

    DislikeReasonListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
