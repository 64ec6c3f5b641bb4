/*
 * Resets the add screen when the confirmation dialog is cancelled. It hides the progress bar and
 * gives the submit button back its label and enabled state, undoing what AddWcClickListener
 * changed.
 */
package net.welridor.freepee;

import android.content.DialogInterface;
import android.view.View;

class AddWcCancelListener
    implements DialogInterface.OnCancelListener
{

    public void onCancel(DialogInterface dialog)
    {
        parent.activity.pb.setVisibility(View.GONE);
        parent.activity.add_wc.setText(R.string.add_wc_btn);
        parent.activity.add_wc.setEnabled(true);
        dialog.cancel();
    }

    AddWcCancelListener(AddWcClickListener parent)
    {
        this.parent = parent;
    }

    final AddWcClickListener parent;
}
