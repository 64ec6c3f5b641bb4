package net.welridor.freepee;

import android.content.DialogInterface;

class AddWcNoListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int id)
    {
        parent.activity.pb.setVisibility(8);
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
