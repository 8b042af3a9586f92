/*
 * Skeleton for call overlay windows: a subclass builds its view tree in the inflateLayout hook,
 * and renderWindow then fills it in by calling the hooks in a fixed order. stop() hands teardown
 * to releaseResources. rootView stays null until a subclass assigns it while inflating.
 */
package id.caller.viewcaller.features.windows.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.call.service.WindowController;

abstract public class BaseWindow {
    protected final Context context;
    protected final WindowController windowData;
    protected ViewGroup rootView;


    public BaseWindow(Context context, String source, WindowController windowData) {
        this.context = context;
        this.windowData = windowData;
    }

    protected void inflateLayout(@NonNull LayoutInflater li) {

    }

    /**
     * Order matters here: bindDetails and updateName write into views that only exist after
     * inflateLayout has run.
     */
    protected final void renderWindow() {
        LayoutInflater li = LayoutInflater.from(context);
        inflateLayout(li);
        bindDetails();
        updateName();
    }

    public final void stop() {
        releaseResources();
    }

    abstract public boolean isCancelable();

    protected void releaseResources() {

    }

    protected void bindDetails() {

    }

    protected void updateName() {

    }

    /**
     * Returns null until a subclass's inflateLayout has assigned rootView.
     */
    public View getRootView() {
        return rootView;
    }
}
