package net.welridor.freepee;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ProblemsClickListener implements View.OnClickListener
{

    // shows the shares of the down-votes that say the WC isn't free or doesn't exist
    public void onClick(View view)
    {
        // The ratios are fractions shown as whole percents: 0.333 becomes 33%.
        String message = activity.getResources().getString(R.string.share_not_free) + Math.round(activity.not_free_ratio * 100) + "%\n" + activity.getResources().getString(R.string.share_not_exist) + Math.round(activity.not_exist_ratio * 100) + "%";
        new AlertDialog.Builder(activity).setTitle(R.string.report_wc).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    ProblemsClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
