package id.caller.viewcaller.features.windows.presentation.floatingview;

/**
 * Callbacks of FloatingViewManager: the floating views were closed, or the screen layout changed.
 */
public interface FloatingViewListener {
    void onClose();

    void onLayoutChanged(boolean landscape, int width, int height);
}
