package net.welridor.freepee;

import android.view.View;
import android.widget.Toast;

class ViewAddWCActivity$9 implements android.view.View.OnLongClickListener
{

    public boolean onLongClick(View view)
    {
        Toast.makeText(activity, R.string.hint_edit_description, 0).show();
        return true;
    }

    ViewAddWCActivity$9(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
