/*
 * On a long press, shows the edit-description hint as a short toast and returns true to consume
 * the press so no click follows.
 */
package net.welridor.freepee;

import android.view.View;
import android.widget.Toast;

class EditDescriptionHintListener implements View.OnLongClickListener
{

    public boolean onLongClick(View view)
    {
        Toast.makeText(activity, R.string.hint_edit_description, Toast.LENGTH_SHORT).show();
        return true;
    }

    EditDescriptionHintListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
