/*
 * Starts a down-vote. A signed-out user is sent to the sign-in screen instead. Otherwise the
 * rating becomes -1 and a single-choice list of three reasons appears; DislikeReasonListener
 * stores the picked reason and sends the vote.
 */
package net.welridor.freepee;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

class DislikeClickListener implements View.OnClickListener
{

    public void onClick(View view)
    {
        if(!User.isLoggedIn())
        {
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            return;
        }
        // This is set before any reason is picked. If the list is dismissed without a pick, the -1
        // stays on the activity but nothing is sent.
        activity.privaterating = -1;
        CharSequence[] dislikeReasonOptions = {
                activity.getResources().getString(R.string.dislike_option_wc_doesnt_exist),
                activity.getResources().getString(R.string.dislike_option_its_a_paid_wc),
                activity.getResources().getString(R.string.dislike_option_other)};
        // -1 leaves every item unchecked at first; cancelable lets Back close the list.
        new AlertDialog.Builder(activity).setSingleChoiceItems(dislikeReasonOptions, -1, new DislikeReasonListener(activity)).setCancelable(true).show();
    }

    DislikeClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
