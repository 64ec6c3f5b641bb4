package net.welridor.freepee;

import android.view.View;

class ProblemsClickListener implements android.view.View.OnClickListener
{

    // shows the shares of the down-votes that say the WC isn't free or doesn't exist
    public void onClick(View view)
    {
        String message = (new StringBuilder()).append(activity.getResources().getString(R.string.share_not_free)).append(Math.round(activity.not_free_ratio * 100)).append("%\n").append(activity.getResources().getString(R.string.share_not_exist)).append(Math.round(activity.not_exist_ratio * 100)).append("%").toString();
        (new android.support.v7.app.AlertDialog.Builder(activity)).setTitle(R.string.report_wc).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    ProblemsClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
