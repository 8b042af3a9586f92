package id.caller.viewcaller.features.windows.presentation.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.calllog.ApiLevels;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views above other apps as overlay windows placed by Options, and removes them again. There
 * is no trash view to drag a view onto, so the listener is kept for the owner's callbacks only.
 */
public class FloatingViewManager {
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final List<View> floatingViews = new ArrayList<>();
    private boolean trashViewEnabled = true;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setTrashViewEnabled(boolean enabled) {
        trashViewEnabled = enabled;
    }

    /**
     * Adds the view as a not focusable overlay of the given size at (overMargin, floatingViewY).
     */
    public void addViewToWindow(View view, Options options) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = options.floatingViewWidth;
        params.height = options.floatingViewHeight;
        params.x = options.overMargin;
        params.y = options.floatingViewY;
        params.type = ApiLevels.legacyMinYear();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        windowManager.addView(view, params);
        floatingViews.add(view);
    }

    /**
     * Removes every floating view this manager added that is still attached.
     */
    public void removeAllViews() {
        for (View view : floatingViews) {
            if (view.isAttachedToWindow()) {
                windowManager.removeViewImmediate(view);
            }
        }
        floatingViews.clear();
    }

    /**
     * Size and place of a floating view, in pixels.
     */
    public static class Options {
        public int overMargin;
        public int floatingViewHeight;
        public int floatingViewWidth;
        public int floatingViewY;
    }
}
