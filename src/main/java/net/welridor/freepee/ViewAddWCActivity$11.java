package net.welridor.freepee;

import android.view.View;

class ViewAddWCActivity$11 implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        MyLog.v("Message", "Submit button clicked");
        v.setEnabled(false);
        activity.pb.setVisibility(0);
        activity.add_wc.setText(null);
        android.support.v7.app.AlertDialog.Builder add_wc_dlg = new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.confirm).setMessage((new StringBuilder()).append(User.gfname).append(", ").append(activity.getResources().getString(R.string.confirm_add_wc)).toString()).setOnCancelListener(new ViewAddWCActivity$11$3(this)).setNegativeButton(R.string.no, new ViewAddWCActivity$11$2(this)).setPositiveButton(R.string.yes, new ViewAddWCActivity$11$1(this));
        add_wc_dlg.show();
    }

    ViewAddWCActivity$11(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
