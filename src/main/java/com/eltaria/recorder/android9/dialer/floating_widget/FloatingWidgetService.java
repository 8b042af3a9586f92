/*
 * Runs a draggable overlay button that, when tapped, calls a number stored in preferences and
 * marks the call as recorded. onCreate inflates the view, restores its last saved position from
 * the default shared preferences and attaches it through the window manager. The touch listener
 * moves the view with the finger, saves the position on release and treats a short release as a
 * tap. The static isCallRecorded flag is reset on each create and set after the first tap, so
 * later taps only show a toast. The close button stops the service, and onDestroy then detaches
 * the view.
 */
package com.eltaria.recorder.android9.dialer.floating_widget;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltaria.recorder.android9.R;

import app.component.AppComponent;
import app.analytics.CompositeAnalytics;
import app.calllog.ApiLevels;

import javax.inject.Inject;

public class FloatingWidgetService extends Service {

    private WindowManager windowManager;

    private View floatingView;
    private ImageView collapsedIcon;

    /**
     * Static, so it is shared by every instance and readable elsewhere without a reference;
     * onCreate resets it to false.
     */
    public static boolean isCallRecorded;

    SharedPreferences preferences;

    @Inject
    CompositeAnalytics callRecorder;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate() {
        super.onCreate();
        AppComponent.getInstance().inject(this);
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                ApiLevels.minYear(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        isCallRecorded = false;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // When no position was saved, the widget falls back to the screen width and height, which
        // places it toward the bottom-right corner on first show.
        int y = 0;
        int x = 0;

        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            y = displayMetrics.heightPixels;
            x = displayMetrics.widthPixels;
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        int coordinateX = preferences.getInt("coordinate_x", x);
        int coordinateY = preferences.getInt("coordinate_y", y);
        timber.log.Timber.tag("stored coordinates").v("x=%s, y=%s", coordinateX, coordinateY);

        params.gravity = Gravity.TOP | Gravity.START;
        params.x = coordinateX;
        // A stored or default y of 0 is replaced with 100 so the widget does not sit at the top
        // edge.
        params.y = coordinateY == 0 ? 100 : coordinateY;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Without overlay permission addView throws; the error is logged, a toast is shown and the
        // view stays unattached, which onDestroy checks before removing it.
        try {
            windowManager.addView(floatingView, params);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            Toast.makeText(this, "You should allow \"Appear on top\" permission!", Toast.LENGTH_LONG).show();
        }

        // Floating widget view initialising
        collapsedIcon = floatingView.findViewById(R.id.collapsed_iv);

        ImageView closeWidgetButton = floatingView.findViewById(R.id.close_btn);
        closeWidgetButton.setOnClickListener(v -> stopSelf());

        View rootContainer = floatingView.findViewById(R.id.root_container);
        rootContainer.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;

            private float touchX;
            private float touchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Remembers the window position and the raw touch point; returning true is
                    // needed for the view to receive the following move and up events.
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;

                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Persists the position reached by dragging so the next onCreate can
                        // restore it.
                        preferences.edit().putInt("coordinate_x", params.x).apply();
                        preferences.edit().putInt("coordinate_y", params.y).apply();

                        int diffX = (int) (event.getRawX() - touchX);
                        int diffY = (int) (event.getRawY() - touchY);

                        // A release close to the press point counts as a tap
                        if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10 && isCollapseViewVisible()) {
                            dialAndRecord();
                            return true;
                        }

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the start position plus the finger's raw offset; for
                        // example, a start x of 200 and a 35 px drag to the right give x 235.
                        params.x = startX + (int) (event.getRawX() - touchX);
                        params.y = startY + (int) (event.getRawY() - touchY);

                        timber.log.Timber.tag("coordinates").v("x=%s, y=%s", params.x, params.y);

                        windowManager.updateViewLayout(floatingView, params);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView != null && floatingView.isAttachedToWindow()) {
            windowManager.removeView(floatingView);
        }
    }

    /**
     * Returns true when the view is null, so a tap still counts in that case.
     */
    private boolean isCollapseViewVisible() {
        return floatingView == null || floatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE;
    }
    /**
     * Only the first tap dials: it swaps the icon, calls the saved service number with ACTION_CALL
     * and reports the event to analytics. Every tap, including repeats, leaves isCallRecorded
     * true.
     */
    private void dialAndRecord() {
        if (isCallRecorded) {
            Toast.makeText(this, "Call is already recorded", Toast.LENGTH_SHORT).show();
        } else {
            collapsedIcon.setImageResource(R.drawable.floating_widget_recording);

            String callRecordingServiceNumber = preferences.getString("service_number", "");
            String uri = "tel:" + callRecordingServiceNumber;
            timber.log.Timber.i("callToRecordingService preferences %s", callRecordingServiceNumber);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            // Needed because the call activity is started from a service, which has no task of its
            // own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            try {
                if (callRecorder != null) {
                    callRecorder.trackHomeRecording();
                }
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }

        isCallRecorded = true;
    }
}
