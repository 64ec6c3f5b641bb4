package net.welridor.freepee;

import android.content.Intent;
import android.view.View;

class EditDescriptionClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if(User.isLoggedIn())
        {
            activity.editDescription();
            return;
        } else
        {
            Intent intent = new Intent(activity.getApplicationContext(), net.welridor.freepee.LoginActivity.class);
            activity.startActivity(intent);
            return;
        }
    }

    EditDescriptionClickListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
