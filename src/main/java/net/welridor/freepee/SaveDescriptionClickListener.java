/*
 * Shows a yes/no confirmation when the save button is tapped; only a yes hands control to
 * SaveDescriptionConfirmListener, which reaches the activity through this listener's activity
 * field.
 */
package net.welridor.freepee;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SaveDescriptionClickListener implements View.OnClickListener
{

    public void onClick(View view)
    {
        new AlertDialog.Builder(activity).setTitle(R.string.confirm).setMessage(activity.getResources().getString(R.string.confirm_edit_description)).setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, new SaveDescriptionConfirmListener(this)).show();
    }

    SaveDescriptionClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
