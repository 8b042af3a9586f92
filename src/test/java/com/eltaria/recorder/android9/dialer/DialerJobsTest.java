/*
 * Drives CallService through the binder interface that telecom uses. Each test binds the service,
 * installs an adapter that logs every request as one line in the telecom list, and reports an
 * audio state. It then adds and updates ParcelableCalls and checks what the app does:
 * notifications, started activities and services, overlay windows, and the requests logged. The
 * main looper runs only when idle() is called. Work on io threads is waited for with await, which
 * polls a condition. TestHost.start and dropComponents bracket each test so component graphs and
 * the database do not carry over.
 */
package com.eltaria.recorder.android9.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.role.RoleManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.eltaria.recorder.android9.dialer.core.CallService;
import com.eltaria.recorder.android9.dialer.download_service.CallFinishedService;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;
import com.eltaria.recorder.android9.dialer.presentation.view.CallActivity;
import app.dialer.setup.SetupChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The in-call dialer, driven the way telecom drives it: bind, hand over the adapter, add and update calls. */
@RunWith(RobolectricTestRunner.class)
public class DialerJobsTest {

    /** What the app asked telecom to do, one line per request. */
    private final List<String> telecom = new ArrayList<>();
    /**
     * The service is only created, never started: the test reaches it through onBind, as telecom
     * does.
     */
    private ServiceController<CallService> service;
    /**
     * Proxy over the binder that onBind returned, so calls go through the same interface that
     * telecom calls.
     */
    private IInCallService inCall;
    private Application app;

    @Before
    public void bindLikeTelecom() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(CallService.class).create();
        // Binding with the in-call service action returns the framework's binder; asInterface
        // wraps it so the test can make binder calls on it.
        inCall = IInCallService.Stub.asInterface(service.get().onBind(new Intent(InCallService.SERVICE_INTERFACE)));
        // Each override logs one line holding the call id or argument that the assertions compare.
        // Any method not overridden falls to the Default class's no-op. The adapter is set before
        // any call is added, since the framework's InCallService needs it to track calls.
        inCall.setInCallAdapter(new IInCallAdapter.Default() {
            @Override public void answerCall(String id, int videoState) { telecom.add("answer " + id); }
            @Override public void rejectCall(String id, boolean message, String text) { telecom.add("reject " + id); }
            @Override public void disconnectCall(String id) { telecom.add("disconnect " + id); }
            @Override public void holdCall(String id) { telecom.add("hold " + id); }
            @Override public void playDtmfTone(String id, char digit) { telecom.add("dtmf " + digit); }
            @Override public void stopDtmfTone(String id) { telecom.add("stop dtmf"); }
            @Override public void mute(boolean muted) { telecom.add("mute " + muted); }
            @Override public void setAudioRoute(int route, String address) { telecom.add("route " + route); }
            @Override public void mergeConference(String id) { telecom.add("merge " + id); }
            @Override public void conference(String id, String otherId) { telecom.add("conference " + id + " " + otherId); }
        });
        // Earpiece and speaker are the supported routes, so call screens built later find an audio
        // state already reported.
        inCall.onCallAudioStateChanged(new CallAudioState(false, CallAudioState.ROUTE_EARPIECE,
                CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER));
        // The framework's InCallService posts these binder calls to its main-thread handler, so
        // they take effect only once the looper is idled.
        idle();
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
    }

    @Test
    public void incomingCallRingsIsAnsweredOnTheCallScreenAndEnds() throws Exception {
        // The name check below depends on the caller-id server's directory having a name for this
        // number.
        inCall.addCall(call("c1", Call.STATE_RINGING, "+12025550143"));
        idle();

        // The ongoing notification's content intent opens CallActivity, so tapping it returns to
        // the call.
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(CallActivity.class.getName(),
                shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(ongoing.contentIntent).isActivity());
        // Robolectric records the service's own start of the call screen instead of creating it,
        // so the test builds the activity from that intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), opened.getComponent().getClassName());

        CallActivity screen = Robolectric.buildActivity(CallActivity.class, opened).setup().get();
        // The name is filled in after work on io threads, so it is polled rather than read once.
        // The match ignores case.
        await(() -> "ada lovelace".equalsIgnoreCase(text(screen, R.id.call_name)));
        assertEquals("+12025550143", text(screen, R.id.call_number));
        assertEquals(app.getString(R.string.state_ringing), text(screen, R.id.call_status));
        screen.findViewById(R.id.btn_answer).performClick();
        // The click reaches the adapter synchronously, so the newest logged request is the answer.
        assertEquals("answer c1", telecom.get(telecom.size() - 1));

        inCall.updateCall(call("c1", Call.STATE_ACTIVE, "+12025550143"));
        idle();
        // Going active starts the floating widget service. lastStarted drains the started-service
        // queue and keeps the last match.
        assertNotNull(lastStarted(FloatingWidgetService.class));

        // Disconnecting the only call takes the service out of the foreground, stops the widget
        // and finishes the screen. No CallFinishedService start is expected for this call.
        inCall.updateCall(call("c1", Call.STATE_DISCONNECTED, "+12025550143"));
        idle();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals(FloatingWidgetService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertNull(lastStarted(CallFinishedService.class));
    }

    @Test
    public void theCallScreenAsksForTheDialerRoleWhileTheAppIsNotTheDefaultDialer() throws Exception {
        // Permissions are granted, but the app is never made the default dialer, so the screen
        // still lacks the dialer role.
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        inCall.addCall(call("c1", Call.STATE_RINGING, "+15550100"));
        idle();
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        // The system's role screen answers only a request made for a result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Skips any other activity started for a result before the role request.
        while (!RoleManager.ACTION_REQUEST_ROLE.equals(request.intent.getAction())) {
            request = shadowOf(screen).getNextStartedActivityForResult();
        }
        // startActivityForResult with a negative code behaves like startActivity and delivers no
        // result, so the role screen's answer would never come back.
        assertTrue(request.requestCode >= 0);
    }

    @Test
    public void aSecondCallIsShownOnANewCallScreen() throws Exception {
        inCall.addCall(call("c1", Call.STATE_ACTIVE, "+15550100"));
        idle();
        ActivityController<CallActivity> first = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // For this number, the name field ends up showing the number itself.
        await(() -> "+15550100".equals(text(first.get(), R.id.call_name)));
        inCall.updateCall(call("c1", Call.STATE_DISCONNECTED, "+15550100"));
        idle();
        assertTrue(first.get().isFinishing());
        // The first screen is taken through pause, stop and destroy, so it is gone before the
        // second call arrives.
        first.pause().stop().destroy();

        inCall.addCall(call("c2", Call.STATE_RINGING, "+15550222"));
        idle();
        CallActivity second = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> "+15550222".equals(text(second, R.id.call_name)));
        assertEquals(app.getString(R.string.state_ringing), text(second, R.id.call_status));
        inCall.updateCall(call("c2", Call.STATE_DISCONNECTED, "+15550222"));
        // No idle here: await's own idle calls let the disconnect take effect.
        await(second::isFinishing);
    }

    @Test
    public void aCallEndingWhileAnotherIsHeldKeepsTheServiceInTheForeground() throws Exception {
        // One call is held and one is active. Ending the active one still leaves the held call, so
        // the service must stay in the foreground.
        inCall.addCall(call("c1", Call.STATE_HOLDING, "+15550100"));
        inCall.addCall(call("c2", Call.STATE_ACTIVE, "+15550222"));
        idle();
        inCall.updateCall(call("c2", Call.STATE_DISCONNECTED, "+15550222"));
        idle();
        assertFalse(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void incomingCallWindowShowsTheRingingCallerRejectsOrAnswers() throws Exception {
        inCall.addCall(call("c1", Call.STATE_RINGING, "+12025550143"));
        idle();
        // The ringing call is also shown in a window added through the WindowManager; lastWindow
        // returns the most recently added view.
        View first = lastWindow();
        await(() -> "ada lovelace".equalsIgnoreCase(text(first, R.id.call_name)));
        assertEquals("+12025550143", text(first, R.id.call_number));
        first.findViewById(R.id.btn_hangup).performClick();
        // On this window, hanging up a ringing call sends a reject, not a disconnect.
        assertEquals("reject c1", telecom.get(telecom.size() - 1));
        inCall.updateCall(call("c1", Call.STATE_DISCONNECTED, "+12025550143"));
        // Disconnecting removes the window, which detaches its view.
        await(() -> !first.isAttachedToWindow());

        inCall.addCall(call("c2", Call.STATE_RINGING, "+15550100"));
        idle();
        View second = lastWindow();
        await(() -> "+15550100".equals(text(second, R.id.call_name)));
        second.findViewById(R.id.btn_answer).performClick();
        assertEquals("answer c2", telecom.get(telecom.size() - 1));
        inCall.updateCall(call("c2", Call.STATE_ACTIVE, "+15550100"));
        // Once the answered call is active, the incoming window is removed as well.
        await(() -> !second.isAttachedToWindow());
    }

    @Test
    public void dialingTheServiceNumberDirectlyIsHungUp() throws Exception {
        // The stored number contains spaces and the dialed one has none, so the match must ignore
        // formatting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("service_number", "+1 555 0199").commit();
        inCall.addCall(call("c1", Call.STATE_CONNECTING, "+15550199"));
        inCall.updateCall(call("c1", Call.STATE_DIALING, "+15550199"));
        idle();
        // Comparing the whole log proves the disconnect was the only request sent for the outgoing
        // call after it went connecting and then dialing.
        assertEquals(Arrays.asList("disconnect c1"), telecom);
        assertEquals("You cannot call the service!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callScreenControlsReachTelecom() throws Exception {
        // With bluetooth among the routes, the audio button opens the route chooser, whose speaker
        // entry is clicked next.
        inCall.onCallAudioStateChanged(new CallAudioState(false, CallAudioState.ROUTE_EARPIECE,
                CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER | CallAudioState.ROUTE_BLUETOOTH));
        inCall.addCall(call("c1", Call.STATE_ACTIVE, "+15550100"));
        idle();
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CallActivity screen = controller.get();
        await(() -> "+15550100".equals(text(screen, R.id.call_name)));

        // Each click is followed by idle, so work the click posts to the main looper runs before
        // the next click.
        screen.findViewById(R.id.btn_hold_swap).performClick();
        idle();
        screen.findViewById(R.id.btn_mute).performClick();
        idle();
        screen.findViewById(R.id.btn_audio).performClick();
        idle();
        screen.findViewById(R.id.btn_speaker).performClick();
        idle();
        screen.findViewById(R.id.btn_keypad).performClick();
        idle();
        View five = screen.findViewById(R.id.five);
        // Pressing and releasing the key become playing and stopping a DTMF tone.
        five.setPressed(true);
        five.setPressed(false);
        // The exact list shows that requests arrive in click order and that the audio and keypad
        // clicks send no request of their own.
        assertEquals(Arrays.asList("hold c1", "mute true", "route " + CallAudioState.ROUTE_SPEAKER, "dtmf 5", "stop dtmf"), telecom);

        // A route chooser that the system restores with a recreated call screen still reaches telecom.
        screen.findViewById(R.id.btn_audio).performClick();
        idle();
        // recreate destroys the activity and builds a new one from its saved state, which restores
        // the open chooser.
        controller.recreate();
        idle();
        controller.get().findViewById(R.id.btn_speaker).performClick();
        idle();
        assertEquals("route " + CallAudioState.ROUTE_SPEAKER, telecom.get(telecom.size() - 1));
        // Six entries means five from above plus this one route, so the restored chooser sent
        // exactly one request.
        assertEquals(6, telecom.size());
    }

    @Test
    public void widgetTapCallsTheServiceNumberMergesItAndHandsTheRecordingOn() throws Exception {
        // The token stored here is expected back on the CallFinishedService intent.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("service_number", "+15550199").putString("access_token", "sample-token").commit();
        inCall.addCall(call("c1", Call.STATE_RINGING, "+15550100"));
        inCall.updateCall(call("c1", Call.STATE_ACTIVE, "+15550100"));
        idle();
        assertNotNull(lastStarted(FloatingWidgetService.class));

        // The widget service is created by hand, since Robolectric only records the start request.
        Robolectric.buildService(FloatingWidgetService.class).create();
        View bubble = lastWindow().findViewById(R.id.root_container);
        // A down and an up at the same point, 50 ms apart, make a tap with no drag. The tap dials
        // the service number with ACTION_CALL.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+15550199", dial.getDataString());

        inCall.addCall(call("c2", Call.STATE_CONNECTING, "+15550199"));
        inCall.updateCall(call("c2", Call.STATE_DIALING, "+15550199"));
        inCall.updateCall(call("c2", Call.STATE_ACTIVE, "+15550199"));
        idle();
        // containsAll accepts any order and extra requests. The message prints the whole log if
        // the check fails.
        assertTrue(telecom.toString(), telecom.containsAll(Arrays.asList("merge c1", "conference c1 c2")));

        // Ending the service call also disconnects c1 and starts CallFinishedService. Its extras
        // carry the first number URI-encoded (hence the decode), the token and call type 1.
        inCall.updateCall(call("c2", Call.STATE_DISCONNECTED, "+15550199"));
        idle();
        assertTrue(telecom.contains("disconnect c1"));
        Intent finished = lastStarted(CallFinishedService.class);
        assertEquals("tel:+15550100", Uri.decode(finished.getStringExtra("target_phone_number")));
        assertEquals("sample-token", finished.getStringExtra("access_token"));
        assertEquals(1, finished.getIntExtra("call_type", -1));
    }

    /** The state stream runs on io threads: lets them and the main looper run until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 20 ms sleep plus an idle, about 2 seconds. The assert afterwards
        // fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the id is not found under the root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View lastWindow() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        // Views are listed in the order they were added, so the last entry is the newest window.
        // This throws if no window was added.
        return windows.getViews().get(windows.getViews().size() - 1);
    }

    /** The last start of that service since the previous look, or null. */
    private Intent lastStarted(Class<?> serviceClass) {
        Intent last = null;
        // Each getNextStartedService removes an entry, so the queue is empty afterwards and a
        // later look sees only newer starts. Intents without a component are skipped.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            last = i.getComponent() != null && i.getComponent().getClassName().equals(serviceClass.getName()) ? i : last;
        }
        return last;
    }

    private static ParcelableCall call(String id, int state, String number) {
        // Reusing an id in updateCall changes the existing call rather than adding one. Only
        // active calls get a connect time. Every call offers hold and mute.
        return new ParcelableCall.ParcelableCallBuilder()
                .setId(id)
                .setState(state)
                .setHandle(Uri.fromParts("tel", number, null))
                .setCapabilities(Call.Details.CAPABILITY_HOLD | Call.Details.CAPABILITY_MUTE)
                .setConnectTimeMillis(state == Call.STATE_ACTIVE ? System.currentTimeMillis() : 0)
                .setCreationTimeMillis(System.currentTimeMillis())
                .setCannedSmsResponses(Collections.emptyList())
                .setChildCallIds(Collections.emptyList())
                .setConferenceableCallIds(Collections.emptyList())
                .createParcelableCall();
    }

    private static void idle() {
        // Runs every main-looper task due now without advancing the clock, so delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
