/*
 * Catches the back key before its children get it. With a listener set, both the down and the up
 * event are consumed and the listener runs once, on the up; with no listener, the key is
 * dispatched as usual.
 */
package id.caller.viewcaller.features.windows.presentation.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Root of an overlay popup that reports the back key to its listener.
 */
public class PopupView extends FrameLayout {
    private OnBackPressedListener onBackPressedListener;

    public PopupView(Context context) {
        super(context);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBackPressedListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressedListener.onBackPressed();
            }
            // Consuming the down event as well keeps it from reaching the children or the default
            // handling.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
