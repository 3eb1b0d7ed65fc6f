/*
 * Each addFavor call adds a new ImageView anchored bottom-centre and animates it with its own
 * ViewPropertyAnimator, so hearts from quick repeated calls overlap. The end listener removes each
 * heart, so children do not pile up.
 */
package com.valdelio.ebooksystem.live.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdelio.ebooksystem.R;

/**
 * Floats a heart up from its bottom edge for each favour; the heart fades and is removed when it
 * reaches the top.
 */
public class HeartLayout extends FrameLayout {

    /**
     * In milliseconds; 3000 gives three seconds per heart.
     */
    private static final long FLOAT_DURATION = 3000;

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.live_heart);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Moves the heart up by the layout's full height, read at call time, while fading to
        // transparent over the same span. A layout not yet measured has height 0, so the heart
        // only fades in place.
        heart.animate()
                .translationY(-getHeight())
                .alpha(0f)
                .setDuration(FLOAT_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the finished heart keeps the child count bounded however often
                        // favours arrive.
                        removeView(heart);
                    }
                });
    }
}
