/*
 * Manages the overlay windows shown around a call, keeping at most one window per tag
 * ("start_call", "block", "end_call", "incoming_call") in a map. show and add both apply the skip
 * rule, build the window for the tag, and stop and detach any window already stored under that
 * tag. show then attaches the new window as a bottom floating view through FloatingViewManager,
 * and add attaches it full screen through the system WindowManager. removeFinishedWindows, also
 * run when the floating manager reports a close, drops cancelable windows; removeAllWindows drops
 * all of them.
 */
package app.call.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import app.analytics.CompositeAnalytics;
import app.calllog.ApiLevels;
import app.calllog.RecordingCheck;
import app.data.model.EndCallData;
import app.data.model.StartCallData;
import app.calllog.di.CallSettings;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.calls.data.CallData;
import com.eltaria.recorder.android9.dialer.window.IncomingCallWindow;
import com.crashlytics.android.Crashlytics;

import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.windows.presentation.BaseWindow;
import id.caller.viewcaller.features.windows.presentation.BlockDialogWindow;
import id.caller.viewcaller.features.windows.presentation.EndCallWindow;
import id.caller.viewcaller.features.windows.presentation.StartCallWindow;
import id.caller.viewcaller.features.windows.presentation.floatingview.FloatingViewListener;
import id.caller.viewcaller.features.windows.presentation.floatingview.FloatingViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class WindowController implements FloatingViewListener {

    /**
     * Current window per tag; an entry is replaced only after the previous window has been
     * stopped.
     */
    private final Map<String, BaseWindow> windows = new HashMap<>();
    private final Context context;
    private final CompositeAnalytics eventBus;
    private final PhoneNumberChecker blockChecker;
    private final CallSettings settings;
    /**
     * Floating window height in pixels, read once from the dimension resource and truncated to
     * int.
     */
    private final int windowHeight;
    private FloatingViewManager floatingManager;
    private WindowManager windowManager;
    private final CallerIdRepository userInfo;

    @Inject
    public WindowController(
            Context context,
            CompositeAnalytics eventBus,
            CallSettings settings,
            PhoneNumberChecker blockChecker,
            CallerIdRepository user
    ) {
        this.context = context;
        this.eventBus = eventBus;
        this.settings = settings;
        this.blockChecker = blockChecker;
        this.userInfo = user;
        this.windowHeight = (int) context.getResources()
                .getDimension(R.dimen.height_window_call_start);

        // The floating manager reports close and layout events back to this controller; its trash
        // view is turned off.
        this.floatingManager = new FloatingViewManager(context, this);
        floatingManager.setTrashViewEnabled(false);
        ensureWindowManager();
    }

    /**
     * Casts data to the model the tag expects: StartCallData, a number String, EndCallData, or
     * nothing for incoming_call. A mismatched type throws ClassCastException; an unknown tag
     * yields null, which callers turn into a RuntimeException.
     */
    private BaseWindow createWindow(String windowTag, Object data) {
        switch (windowTag) {
            case "start_call":
                StartCallData startData = (StartCallData) data;
                return new StartCallWindow(context, this, startData.info, userInfo,
                        startData.number, startData.incoming);
            case "block":
                return new BlockDialogWindow(context, this, (String) data,
                        blockChecker, eventBus, userInfo);
            case "end_call":
                EndCallData endData = (EndCallData) data;
                return new EndCallWindow(context, this, endData.number, endData.incoming,
                        eventBus, endData.info, userInfo, endData.showAds);
            case "incoming_call":
                return new IncomingCallWindow(context, this);
        }
        return null;
    }

    /**
     * Returns whether a WindowManager is available, looking it up from the context only while the
     * field is still null.
     */
    private boolean ensureWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager != null;
    }

    private void throwUnknownWindow() {
        throw new RuntimeException("Can't create a windowTag for passed windowKey.");
    }

    /**
     * A null key throws NullPointerException from the string switch in shouldSkipWindow.
     */
    public void show(String windowKey, Object data) {
        if (shouldSkipWindow(windowKey, data)) return;

        BaseWindow window = createWindow(windowKey, data);
        if (window == null) {
            throwUnknownWindow();
        } else {
            // Stops the window already stored under this tag and tries to detach it before the new
            // one takes its place.
            removeWindow(windows.get(windowKey));
            windows.put(windowKey, window);
            showFloating(window);
        }
    }

    public void add(String windowKey, Object data) {
        if (shouldSkipWindow(windowKey, data)) return;

        BaseWindow window = createWindow(windowKey, data);
        if (window == null) {
            throwUnknownWindow();
        } else {
            removeWindow(windows.get(windowKey));
            windows.put(windowKey, window);
            addFullScreenView(window);
        }
    }

    /**
     * Only start_call and end_call can be skipped, when RecordingCheck.isRecordingActive is true
     * for their call data and the show-contacts setting is off. Every other tag, unknown ones
     * included, returns false so createWindow gets to reject it.
     */
    private boolean shouldSkipWindow(String windowKey, Object data) {
        boolean skipRecordingOff = false;
        CallData info;
        switch (windowKey) {
            case "start_call":
                StartCallData data1 = (StartCallData) data;
                info = data1.info;
                break;
            case "end_call":
                EndCallData data2 = (EndCallData) data;
                info = data2.info;
                break;
            case "block":
            default:
                return false;
        }

        if (RecordingCheck.isRecordingActive(info) && !settings.isShowContacts()) {
            skipRecordingOff = true;
        }
        return skipRecordingOff;
    }

    /**
     * Spans the full width with its bottom at the screen bottom: on a 1080x2160 display with a 400
     * px height, width = 1080 - 0*2 = 1080 and y = 2160 - 400 = 1760. Without a WindowManager the
     * metrics stay zero, giving width 0 and y -400.
     */
    private void showFloating(BaseWindow window) {
        DisplayMetrics metrics = new DisplayMetrics();
        ensureWindowManager();
        readMetrics(metrics, windowManager);

        FloatingViewManager.Options options = new FloatingViewManager.Options();
        options.overMargin = 0;
        options.floatingViewHeight = windowHeight;
        options.floatingViewWidth = metrics.widthPixels - options.overMargin * 2;
        options.floatingViewY = metrics.heightPixels - options.floatingViewHeight;

        floatingManager.addViewToWindow(window.getRootView(), options);
    }

    /**
     * Covers the whole display, anchored bottom-start; FLAG_NOT_TOUCH_MODAL lets touches outside
     * the view reach windows behind it. The window type comes from ApiLevels.minYear().
     */
    private void addFullScreenView(BaseWindow mWindow) {
        DisplayMetrics metrics = new DisplayMetrics();
        ensureWindowManager();
        readMetrics(metrics, windowManager);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.type = ApiLevels.minYear();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.START;
        windowManager.addView(mWindow.getRootView(), params);
    }

    /**
     * Keys are removed after the loop because removing from the map while iterating its key set
     * throws ConcurrentModificationException. Non-cancelable windows stay in the map, while
     * removeAllViews clears every floating view.
     */
    public void removeFinishedWindows() {
        List<String> keysToRemove = new ArrayList<>();

        for (String key : windows.keySet()) {
            BaseWindow window = windows.get(key);
            if (window != null && window.isCancelable()) {
                keysToRemove.add(key);
                removeWindow(window);
            }
        }

        floatingManager.removeAllViews();

        for (String key : keysToRemove) {
            windows.remove(key);
        }
    }

    private void readMetrics(DisplayMetrics metrics, WindowManager windowManager) {
        if (windowManager == null) {
            Crashlytics.logException(new Throwable("Window manger is null"));
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
    }

    /**
     * Accepts null so callers can pass a map lookup directly. removeView throws when the view is
     * not attached to the WindowManager, for example one added through the floating manager or
     * already removed; that is logged and ignored.
     */
    private void removeWindow(BaseWindow baseWindow) {
        if (baseWindow == null) return;

        baseWindow.stop();
        if (ensureWindowManager()) {
            try {
                windowManager.removeView(baseWindow.getRootView());
            } catch (Exception e) {
                Timber.w(e);
            }
        }
    }

    /**
     * Called by the floating manager; a close clears the cancelable windows.
     */
    @Override
    public void onClose() {
        removeFinishedWindows();
    }

    @Override
    public void onLayoutChanged(boolean landscape, int width, int height) {

    }

    /**
     * The map is cleared only after the loop, so iteration is not disturbed.
     */
    public void removeAllWindows() {
        for (String key : windows.keySet()) {
            removeWindow(windows.get(key));
        }
        floatingManager.removeAllViews();
        windows.clear();
    }
}
