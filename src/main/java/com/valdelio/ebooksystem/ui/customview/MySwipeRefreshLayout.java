/*
 * A SwipeRefreshLayout that stops intercepting a touch gesture once it turns mostly sideways, so a
 * horizontal drag in a child reaches that child instead of starting a pull-to-refresh. It records
 * the down point and compares each later event against it. A horizontal drift of 100 pixels or
 * more latches the gesture as sideways until the next down.
 */
package com.valdelio.ebooksystem.ui.customview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    float lastx = 0;
    float lasty = 0;
    boolean ismovepic = false;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Every action other than ACTION_DOWN, including up and cancel, goes through the distance
        // test below.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastx = ev.getX();
                lasty = ev.getY();
                ismovepic = false;
                ret = super.onInterceptTouchEvent(ev);
                break;
            default:
                MotionEventCompat.getActionMasked(ev);
                // Distances are measured from the down point, not from the previous event, and are
                // truncated to whole pixels.
                int xDiff = (int) Math.abs(ev.getX() - lastx);
                int yDiff = (int) Math.abs(ev.getY() - lasty);

                // touch events treated as scroll...
                if (xDiff > yDiff) {
                    // 横向超过100，不再向下传递
                    if (xDiff >= 100)
                        ismovepic = true;

                    ret = false;
                } else {
                    // Once latched, even mostly vertical moves skip the parent's logic, so a
                    // refresh cannot start later in the same gesture.
                    if (!ismovepic) {
                        ret = super.onInterceptTouchEvent(ev);
                    }
                }
                break;
        }
        return ret;
    }

}
