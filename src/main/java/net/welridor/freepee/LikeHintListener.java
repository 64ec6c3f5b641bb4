package net.welridor.freepee;

import android.view.View;
import android.widget.Toast;

class LikeHintListener implements android.view.View.OnLongClickListener
{

    public boolean onLongClick(View view)
    {
        Toast.makeText(activity, R.string.hint_like, 0).show();
        return true;
    }

    LikeHintListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
