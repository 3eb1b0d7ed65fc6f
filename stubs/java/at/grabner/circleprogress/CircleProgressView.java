// Stand-in for the CircleProgressView library view (at.grabner.circleprogress, not served by any
// reachable registry): a ring whose arc shows a value out of 100, or a turning arc after spin()
// until the next value is set.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100;
    private static final float SPIN_ARC = 90;
    private static final float SPIN_STEP = 8;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private boolean spinning;
    private float spinAngle;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.rgb(221, 221, 221));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.rgb(33, 150, 243));
    }

    /** Shows value out of 100, ending a spin. */
    public void setValue(float value) {
        this.value = Math.max(0, Math.min(MAX_VALUE, value));
        spinning = false;
        invalidate();
    }

    /** Turns an arc round the ring while the progress is unknown. */
    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(bounds, ringPaint);
        if (spinning) {
            canvas.drawArc(bounds, spinAngle, SPIN_ARC, false, arcPaint);
            spinAngle = (spinAngle + SPIN_STEP) % 360;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90, value / MAX_VALUE * 360, false, arcPaint);
        }
    }
}
