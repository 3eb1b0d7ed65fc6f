/*
 * Draws the text twice. First the layout is drawn with a black stroke paint, then TextView draws
 * its normal fill on top, which leaves an outline around each glyph.
 */
package com.valdelio.ebooksystem.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a dark outline, readable over a playing video.
 */
public class StrokeTextView extends TextView {
    private static final float STROKE_WIDTH = 3;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The layout is null before the view is first measured, and then only the plain text is
        // drawn.
        if (layout != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            // This is TextView's own paint, so style, width and color are changed only for the
            // outline and put back before super.onDraw.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_WIDTH);
            paint.setColor(Color.BLACK);
            canvas.save();
            // Moves to the point where TextView draws its text, which includes padding and
            // compound drawables, so the outline lines up with the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
