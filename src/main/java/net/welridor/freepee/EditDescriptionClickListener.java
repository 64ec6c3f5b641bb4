/*
 * Opens the activity's description editor for a signed-in user and the sign-in screen for anyone
 * else, so editing needs a signed-in account.
 */
package net.welridor.freepee;

import android.content.Intent;
import android.view.View;

class EditDescriptionClickListener implements View.OnClickListener
{

    public void onClick(View view)
    {
        if(User.isLoggedIn())
        {
            activity.editDescription();
        } else
        {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    EditDescriptionClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
