// Stand-in for mini-equalizer's EqualizerView (es.claucookie.miniequalizerlibrary.EqualizerView),
// which no registry serves. A plain view that draws three bars and moves them while animating.
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three vertical bars; animateBars() sets them moving, stopBars() lets them rest.
 */
public class EqualizerView extends View {
    private static final int BAR_COUNT = 3;
    private static final long FRAME_MILLIS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long frame;

    public EqualizerView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // At rest every bar is a quarter high; while animating each bar steps through its
            // own heights.
            float level = animating ? ((frame + i * 2) % 5 + 1) / 5f : 0.25f;
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
        if (animating) {
            frame++;
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
