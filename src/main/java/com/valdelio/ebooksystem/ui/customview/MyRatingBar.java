/*
 * Wraps RatingBar so the rating moves in steps of 1 and a listener receives it as an int star
 * count.
 */
package com.valdelio.ebooksystem.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A rating bar of whole stars that reports the star count.
 */
public class MyRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(int RatingCount);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A step of 1 keeps the rating whole, so the int cast in the listener loses nothing.
        setStepSize(1);
    }

    /**
     * Replaces any OnRatingBarChangeListener set earlier. fromUser is ignored, so ratings set from
     * code are reported too.
     */
    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChange((int) rating);
            }
        });
    }
}
