/*
 * On a long press of the dislike control, shows the hint as a short toast and returns true so no
 * click follows.
 */
package net.welridor.freepee;

import android.view.View;
import android.widget.Toast;

class DislikeHintListener implements View.OnLongClickListener
{

    public boolean onLongClick(View view)
    {
        Toast.makeText(activity, R.string.hint_dislike, Toast.LENGTH_SHORT).show();
        return true;
    }

    DislikeHintListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
