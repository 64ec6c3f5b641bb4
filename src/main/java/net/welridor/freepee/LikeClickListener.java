/*
 * Sends an up-vote. A signed-out user goes to the sign-in screen. Otherwise the rating becomes 1
 * and the reason becomes -1, clearing any reason left from an earlier dislike pick, and then
 * rate() is called.
 */
package net.welridor.freepee;

import android.content.Intent;
import android.view.View;

class LikeClickListener implements View.OnClickListener
{

    public void onClick(View view)
    {
        if(!User.isLoggedIn())
        {
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            return;
        }
        activity.privaterating = 1;
        activity.privatereason = -1;
        activity.rate();
    }

    LikeClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
