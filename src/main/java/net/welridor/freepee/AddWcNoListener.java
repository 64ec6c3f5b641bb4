/*
 * Handles No in the add confirmation. It restores the progress bar and the submit button the same
 * way the cancel path does, then cancels the dialog.
 */
package net.welridor.freepee;

import android.content.DialogInterface;
import android.view.View;

class AddWcNoListener
    implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int id)
    {
        parent.activity.pb.setVisibility(View.GONE);
        parent.activity.add_wc.setText(R.string.add_wc_btn);
        parent.activity.add_wc.setEnabled(true);
        dialog.cancel();
    }

    AddWcNoListener(AddWcClickListener parent)
    {
        this.parent = parent;
    }

    final AddWcClickListener parent;
}
