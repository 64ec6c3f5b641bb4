/*
 * On a long press of the like control, shows the hint as a short toast and returns true so no
 * click follows.
 */
package net.welridor.freepee;

import android.view.View;
import android.widget.Toast;

class LikeHintListener implements View.OnLongClickListener
{

    public boolean onLongClick(View view)
    {
        Toast.makeText(activity, R.string.hint_like, Toast.LENGTH_SHORT).show();
        return true;
    }

    LikeHintListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
