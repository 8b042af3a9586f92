/*
 * View that draws a stroked arc as a ring. The constructor reads the stroke width and colour from
 * resources, setAngle stores the sweep and requests a redraw, and onDraw fits the arc inside the
 * view and draws it from the top.
 */
package tap.lib.rateus.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import tap.lib.rateus.R;

/**
 * Ring of the thanks scene: an arc of the given angle (0..360 degrees) starting at the top.
 */
public class Circle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle = 0f;

    public Circle(Context context) {
        this(context, null);
    }

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.rateuslib_circle_stroke));
        paint.setColor(getResources().getColor(R.color.rateuslib_circle_color));
    }

    public void setAngle(float angle) {
        // The angle is not clamped; onDraw uses it as given.
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the view: an 8 px stroke in a 100 px view gives bounds from 4 to 96.
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is twelve o'clock and a positive sweep runs clockwise, so 360 draws a full
        // ring; useCenter false draws no lines to the centre.
        canvas.drawArc(bounds, -90f, angle, false, paint);
    }
}
