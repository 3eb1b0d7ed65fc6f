// Stand-in for the AutoscaleEditText library view (com.renretor, not served by any reachable
// registry): an EditText that shrinks its text, step by step by textScale, while the text needs
// more lines than linesLimit, and grows it back as the text gets shorter. Its attributes are read
// through the first commit's com.renretor.R.
package com.renretor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class AutoscaleEditText extends EditText {

    private final int linesLimit;
    private final float textScale;
    private final int animationDuration;
    private final float originalTextSize;
    private ValueAnimator animator;

    public AutoscaleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoscaleEditText);
        linesLimit = array.getInt(R.styleable.AutoscaleEditText_linesLimit, Integer.MAX_VALUE);
        textScale = array.getFloat(R.styleable.AutoscaleEditText_textScale, 0.9f);
        animationDuration = array.getInt(R.styleable.AutoscaleEditText_animationDuration, 200);
        array.recycle();
        originalTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        rescale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rescale();
    }

    /** Animates the text size to the largest step that keeps the text within linesLimit. */
    private void rescale() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Zero too while the super constructor sets the first text, before the limits are read.
        if (width <= 0) {
            return;
        }
        float size = originalTextSize;
        while (textScale < 1f && size > 1f && lineCount(size, width) > linesLimit) {
            size *= textScale;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (size == getTextSize()) {
            return;
        }
        animator = ValueAnimator.ofFloat(getTextSize(), size).setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int lineCount(float size, int width) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        CharSequence text = getText();
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build().getLineCount();
    }
}
