/*
 * Lets the map inside the add screen's scroll view take drags. While a finger is down or moving,
 * it stops the scroll view from intercepting. On release it allows interception again and reports
 * a click.
 */
package net.welridor.freepee;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener
{

    // keeps the scroll view from taking over touches while the finger is down
    public boolean onTouch(View view, MotionEvent event)
    {
        boolean handled = false;
        switch (event.getAction())
        {
            // Down and move return false, so the map view still gets the event and can pan.
            case MotionEvent.ACTION_DOWN:
                activity.sv.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                activity.sv.requestDisallowInterceptTouchEvent(false);
                // performClick keeps click handling, including accessibility, aware of the tap.
                view.performClick();
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                activity.sv.requestDisallowInterceptTouchEvent(true);
                break;
            // Any other action is consumed here and never reaches the map.
            default:
                handled = true;
                break;
        }
        return handled;
    }

    MapTouchListener(ViewAddWCActivity activity)
    {
        this.activity = activity;
    }

    final ViewAddWCActivity activity;
}
