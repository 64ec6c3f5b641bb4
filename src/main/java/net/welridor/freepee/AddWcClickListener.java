/*
 * Starts adding a WC. On the submit click it disables the button, swaps its label for the progress
 * bar and asks for confirmation. Each of the three dialog outcomes gets a listener that holds this
 * object and reaches the activity through it.
 */
package net.welridor.freepee;

import android.view.View;

class AddWcClickListener implements View.OnClickListener
{

    public void onClick(View v)
    {
        MyLog.v("Message", "Submit button clicked");
        // The button stays disabled until one of the dialog listeners restores it, so a second tap
        // can't open a second dialog.
        v.setEnabled(false);
        activity.pb.setVisibility(View.VISIBLE);
        activity.add_wc.setText(null);
        // The message is the user's first name, a comma and the confirm text.
        android.support.v7.app.AlertDialog.Builder add_wc_dlg = new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.confirm).setMessage((new StringBuilder()).append(User.gfname).append(", ").append(activity.getResources().getString(R.string.confirm_add_wc)).toString()).setOnCancelListener(new AddWcCancelListener(this)).setNegativeButton(R.string.no, new AddWcNoListener(this)).setPositiveButton(R.string.yes, new AddWcConfirmListener(this));
        add_wc_dlg.show();
    }

    AddWcClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
