/*
 * Drives the app's settings screens under Robolectric and checks that each choice reaches the code
 * that reads it: the startup tab, the contacts order and name format, the caller-ID and after-call
 * windows started by phone-state broadcasts, the recorder switch and the privacy link. Each test
 * starts MainActivity with start(), reaches an entry through open(), and then taps views or
 * options in the dialog that dialog() finds. After every UI action, idle() drains the main looper
 * so the assertions see work that was posted to it. Stored values are read back through fresh
 * CallSettings or CallRecordingSettings objects over a new PrefsStorage, so the checks see what
 * was saved rather than what a screen holds.
 */
package id.caller.viewcaller.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import app.calls.log.CallRecordingSettings;
import id.caller.viewcaller.features.search.ui.SearchFragment;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService;
import id.caller.viewcaller.main.HomeJobsTest;
import java.util.ArrayList;
import java.util.List;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.kyleduo.switchbutton.SwitchButton;

import app.calllog.di.CallSettings;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screens, opened from the home screen: each choice is stored and read back by its user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set in setUp from Robolectric's application and used for system services, strings and
     * shadows.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // Unlike the onboarding tests, setUp also calls finishSetup, and every test here starts
        // from the home screen's settings button.
        TestHost.finishSetup();
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
        // PhoneData.db is static, so clearing it keeps the contacts database built by
        // phoneWithContacts from reaching the next test.
        HomeJobsTest.PhoneData.db = null;
    }

    @Test
    public void startupScreenChosenInCustomizationIsTheTabTheAppOpensOn() {
        MainActivity activity = start();
        Fragment customization = open(activity, R.id.btn_customization);
        customization.getView().findViewById(R.id.btn_screen).performClick();
        idle();
        DialogFragment dialog = dialog(activity);
        // The options come in the order favourites, recents, contacts, recorder; recents (the default) is checked.
        ViewGroup buttons = dialog.getView().findViewById(R.id.buttons);
        assertTrue(((RadioButton) buttons.getChildAt(1)).isChecked());
        assertFalse(((RadioButton) buttons.getChildAt(0)).isChecked());

        // Index 2 is contacts in the order given above. The click both stores the choice and
        // rewrites the entry's subtext.
        buttons.getChildAt(2).performClick();
        idle();
        assertEquals(app.getString(R.string.contacts), text(customization, R.id.subtext_screen));

        // A fresh activity reads the stored choice, so the pager's current page title is the
        // contacts title.
        MainActivity restarted = start();
        ViewPager pager = restarted.findViewById(R.id.lists_pager);
        assertEquals(app.getString(R.string.contacts), String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
    }

    @Test
    public void missedCallSwitchOffStopsTheAfterCallWindowOnAMissedCall() {
        MainActivity activity = start();
        Fragment notifications = open(activity, R.id.btn_notif);
        SwitchButton missed = notifications.getView().findViewById(R.id.switch_missed);
        assertTrue(missed.isChecked());
        // The caller-ID windows stay off while this app is the dialer, so another package is made
        // the default first.
        notTheDefaultDialer();
        // A ringing call that goes idle without going off-hook is a missed call, and with the
        // switch on it starts EndCallService tagged with that number.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550178");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550178");
        assertTrue(started("+13125550178").contains(EndCallService.class.getName()));

        // Clicking the row, not the switch itself, turns switch_missed off.
        notifications.getView().findViewById(R.id.btn_missed).performClick();
        idle();
        assertFalse(missed.isChecked());
        // A new number is used because started() filters by number, so service intents left from
        // the first call cannot count here.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550179");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550179");
        assertFalse(started("+13125550179").contains(EndCallService.class.getName()));
    }

    @Test
    public void afterCallWindowTimeoutIsPickedOnTheSeekBar() {
        // The after-call window is switched on in storage before start(), so the screens built
        // afterwards see it on.
        new CallSettings(new PrefsStorage(app)).setShowAfterCall(true);
        MainActivity activity = start();
        Fragment callerId = open(activity, R.id.btn_callerid);
        callerId.getView().findViewById(R.id.btn_timeout).performClick();
        idle();
        DialogFragment dialog = dialog(activity);
        ((SeekBar) dialog.getView().findViewById(R.id.seekbar)).setProgress(20);
        // The OK button commits the seek bar's value. The checks below read it back through fresh
        // objects.
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle();

        assertEquals(20, new CallSettings(new PrefsStorage(app)).getAfterCallDestroyTime());
        assertEquals("20 " + app.getString(R.string.seconds), text(callerId, R.id.subtext_timeout));
    }

    @Test
    public void aChoiceMadeInADialogThatOutlivedARecreatedScreenIsStillStored() {
        new CallSettings(new PrefsStorage(app)).setShowAfterCall(true);
        // The dialog is restored with the rebuilt activity, so dialog() finds it in the new
        // activity's fragment manager.
        MainActivity activity = recreatedWithDialogOpen(R.id.btn_callerid, R.id.btn_timeout);
        ((SeekBar) dialog(activity).getView().findViewById(R.id.seekbar)).setProgress(20);
        // dialog(activity) is looked up again for each use instead of being held in a local
        // variable.
        dialog(activity).getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(20, new CallSettings(new PrefsStorage(app)).getAfterCallDestroyTime());

        // A second round does the same for the startup-screen dialog, where position 2 is
        // contacts.
        activity = recreatedWithDialogOpen(R.id.btn_customization, R.id.btn_screen);
        ((ViewGroup) dialog(activity).getView().findViewById(R.id.buttons)).getChildAt(2).performClick();
        idle();
        // screen() is used because the customization fragment was rebuilt along with the activity.
        assertEquals(app.getString(R.string.contacts), text(screen(activity), R.id.subtext_screen));
    }

    @Test
    public void sortOrderChosenInCustomizationReordersTheContactsList() {
        phoneWithContacts();
        MainActivity activity = start();
        // By default the rows follow the display names: Ada Young before Zoe Adams.
        assertEquals(List.of("Ada Young", "Zoe Adams"), contactNames(activity));
        // The expected order after picking position 1 puts Zoe Adams first. This matches ordering
        // by the display_name_alt values set in phoneWithContacts ('Adams, Zoe' before 'Young,
        // Ada').
        pick(activity, R.id.btn_sort, 1);
        // Back from customization and settings to the list, which reads the order as it comes back.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();

        assertEquals(List.of("Zoe Adams", "Ada Young"), contactNames(activity));
    }

    @Test
    public void nameFormatChosenInCustomizationChangesTheNamesShown() {
        phoneWithContacts();
        MainActivity activity = start();
        pick(activity, R.id.btn_format, 1);

        // After a fresh start() the rows show the display_name_alt text while keeping the
        // first-name order: "Young, Ada" (Ada) stays above "Adams, Zoe" (Zoe).
        assertEquals(List.of("Young, Ada", "Adams, Zoe"), contactNames(start()));
    }

    @Test
    public void afterCallSwitchOffStopsTheCallerIdWindowOnARingingCall() {
        MainActivity activity = start();
        Fragment callerId = open(activity, R.id.btn_callerid);
        notTheDefaultDialer();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550178");
        // With the after-call switch at its default, a ringing call alone starts StartCallService
        // for that number.
        assertTrue(started("+13125550178").contains(StartCallService.class.getName()));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550178");
        // Called only to drain the queued service intents of the first call, so the check after
        // the switch sees nothing left over.
        started("+13125550178");

        // Turns the after-call switch off. The next ringing call, on a new number, must not start
        // StartCallService.
        callerId.getView().findViewById(R.id.btn_show_after_call).performClick();
        idle();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550181");
        assertFalse(started("+13125550181").contains(StartCallService.class.getName()));
    }

    @Test
    public void outgoingSwitchOnShowsTheAfterCallWindowWhenAnOutgoingCallEnds() {
        MainActivity activity = start();
        Fragment notifications = open(activity, R.id.btn_notif);
        notTheDefaultDialer();
        // Going off-hook with no ringing first is an outgoing call. With the outgoing switch at
        // its default, its end starts no EndCallService.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+13125550178");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550178");
        assertFalse(started("+13125550178").contains(EndCallService.class.getName()));

        // Switches outgoing on, so the same off-hook then idle sequence on a new number now starts
        // EndCallService.
        notifications.getView().findViewById(R.id.btn_outgoing).performClick();
        idle();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+13125550179");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550179");
        assertTrue(started("+13125550179").contains(EndCallService.class.getName()));
    }

    @Test
    public void recorderSwitchOnLetsTheRecorderTabSearchRecordings() {
        MainActivity activity = start();
        Fragment recorder = open(activity, R.id.btn_recorder);
        // The recorder screen shows RecordingFileSaver.recordingsDirectory as its path.
        assertEquals(RecordingFileSaver.recordingsDirectory, text(recorder, R.id.subtext_path));
        assertFalse(new CallRecordingSettings(new PrefsStorage(app)).isRecordingEnabled());
        // This btn_recorder is the row inside the recorder screen, found in that fragment's view
        // rather than in the settings list.
        recorder.getView().findViewById(R.id.btn_recorder).performClick();
        idle();
        assertTrue(new CallRecordingSettings(new PrefsStorage(app)).isRecordingEnabled());

        MainActivity restarted = start();
        ((ViewPager) restarted.findViewById(R.id.lists_pager)).setCurrentItem(3, false);
        // Page 3 is the recorder tab, the fourth in the pager's order.
        idle();
        restarted.findViewById(R.id.btn_search).performClick();
        idle();
        // Search opens in content_container, not in container_fragment, which screen() reads.
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof SearchFragment);
    }

    @Test
    public void timeoutsOfFiveSecondsOrLessAreStoredAsNoAutoStop() {
        MainActivity activity = start();
        Fragment callerId = open(activity, R.id.btn_callerid);
        callerId.getView().findViewById(R.id.btn_timeout).performClick();
        idle();
        ((SeekBar) dialog(activity).getView().findViewById(R.id.seekbar)).setProgress(5);
        dialog(activity).getView().findViewById(R.id.btn_ok).performClick();
        idle();

        // Progress 5 is stored as 0 and shown as "disabled", while 20 in the earlier test is
        // stored as 20. Values of five or less therefore mean no auto-stop.
        assertEquals(0, new CallSettings(new PrefsStorage(app)).getAfterCallDestroyTime());
        assertEquals(app.getString(R.string.disabled), text(callerId, R.id.subtext_timeout));
    }

    @Test
    public void recorderSwitchWithoutRecordPermissionAsksForItAndStaysOff() {
        MainActivity activity = start();
        Fragment recorder = open(activity, R.id.btn_recorder);
        // RECORD_AUDIO is denied before the click, so the switch has to ask for it.
        shadowOf(app).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Clears earlier activity starts so that the next started activity is the one caused by
        // the click.
        shadowOf(app).clearNextStartedActivities();
        recorder.getView().findViewById(R.id.btn_recorder).performClick();
        idle();

        // The permission request goes through Dexter's activity, and storage and the switch both
        // stay off.
        assertEquals("com.karumi.dexter.DexterActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new CallRecordingSettings(new PrefsStorage(app)).isRecordingEnabled());
        assertFalse(((SwitchButton) recorder.getView().findViewById(R.id.switch_recorder)).isChecked());
    }

    @Test
    public void privacyEntryOpensThePrivacyDocumentInABrowserChooser() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_settings).performClick();
        idle();
        // Clears the activities started while settings opened, so the chooser is the next one.
        shadowOf(app).clearNextStartedActivities();
        screen(activity).getView().findViewById(R.id.btn_privacy).performClick();
        idle();

        // The chooser carries the VIEW intent in EXTRA_INTENT, and the document's address is
        // checked on that inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.example/document/d/privacy-policy", view.getDataString());
    }

    // --- helpers -------------------------------------------------------------------------------

    private void phoneWithContacts() {
        HomeJobsTest.PhoneData phone = new HomeJobsTest.PhoneData();
        phone.contact(1, "Ada Young", "+15550101", false);
        phone.contact(2, "Zoe Adams", "+15550102", false);
        // These UPDATE statements use the static PhoneData.db that contact() has filled, and add
        // the alternative names that the format and sort tests expect.
        HomeJobsTest.PhoneData.db.execSQL("UPDATE contacts SET display_name_alt = 'Young, Ada' WHERE _id = 1");
        HomeJobsTest.PhoneData.db.execSQL("UPDATE contacts SET display_name_alt = 'Adams, Zoe' WHERE _id = 2");
        // The same provider class serves both the contacts and the call-log authorities, so the
        // home lists query this test data.
        Robolectric.setupContentProvider(HomeJobsTest.PhoneData.Provider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(HomeJobsTest.PhoneData.Provider.class, CallLog.AUTHORITY);
    }

    /** Opens customization, then the option at the given position of the entry's dialog. */
    private static void pick(MainActivity activity, int entry, int position) {
        // Settings and customization are opened again on every call, so pick() works from the home
        // screen.
        Fragment customization = open(activity, R.id.btn_customization);
        customization.getView().findViewById(entry).performClick();
        idle();
        ViewGroup buttons = dialog(activity).getView().findViewById(R.id.buttons);
        buttons.getChildAt(position).performClick();
        idle();
    }

    /** The names on the contacts tab, top to bottom. */
    private static List<String> contactNames(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        // Position 2 is the contacts tab. Switching to it without animation lets idle() settle it
        // at once.
        pager.setCurrentItem(2, false);
        idle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // A fixed 480 by 1600 measure and layout makes the list create its row views, which are
        // only read once they exist.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 1600);
        ViewGroup list = page.findViewById(R.id.contacts_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.contact_title);
            // Children without a contact_title view are skipped, so only named rows reach the
            // result.
            if (name != null) {
                names.add(String.valueOf(name.getText()));
            }
        }
        return names;
    }

    /** The caller-ID windows stay off while this app is the default dialer. */
    private void notTheDefaultDialer() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // The US country codes match the +1 numbers used in the phone-state tests.
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setSimCountryIso("us");
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // "incoming_number" is the literal key behind TelephonyManager.EXTRA_INCOMING_NUMBER.
        intent.putExtra("incoming_number", number);
        // The broadcast goes through the application, and idle() then lets its receivers and what
        // they post run.
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * The services started for that number since the last call, once the work on the io threads has come back
     * (a late hop from an earlier test's call carries its own number).
     */
    private List<String> started(String number) {
        List<String> names = new ArrayList<>();
        // Five rounds of idle() and a full drain give started services time to arrive after work
        // on other threads comes back. The list collects across all rounds.
        for (int tries = 0; tries < 5; tries++) {
            idle();
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                // Intents for other numbers are read and dropped, so they leave the queue without
                // being counted.
                if (number.equals(i.getStringExtra("number"))) {
                    // An intent with no component is recorded by its action instead.
                    names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
                }
            }
        }
        return names;
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume before idle() runs the
        // posted work.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the entry's dialog, then the system rebuilds the screen (a turn of the phone) with the dialog open. */
    private static MainActivity recreatedWithDialogOpen(int entry, int button) {
        // The controller is kept because only it can recreate() the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        open(controller.get(), entry).getView().findViewById(button).performClick();
        idle();
        // recreate() destroys the activity and builds a new one with the saved state, and
        // controller.get() then returns the new instance.
        controller.recreate();
        idle();
        return controller.get();
    }

    /** Opens settings from the home screen's button, then the entry with the given id. */
    private static Fragment open(MainActivity activity, int entry) {
        activity.findViewById(R.id.btn_settings).performClick();
        idle();
        Fragment settings = screen(activity);
        // The fragment is passed as the message so that a failure shows what the container held
        // instead.
        assertTrue(String.valueOf(settings), settings instanceof SettingsFragment);
        settings.getView().findViewById(entry).performClick();
        idle();
        // After the entry's click the container holds the entry's own screen, and its view must
        // already exist.
        Fragment screen = screen(activity);
        assertNotNull(screen.getView());
        return screen;
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private static DialogFragment dialog(MainActivity activity) {
        // Returns the first DialogFragment the manager lists, and fails the test with "no dialog"
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static String text(Fragment fragment, int id) {
        // String.valueOf turns the view's CharSequence into a String for assertEquals.
        return String.valueOf(((TextView) fragment.getView().findViewById(id)).getText());
    }

    private static void idle() {
        // Six rounds of looper idle with 40 ms sleeps, about 240 ms in all, let other threads post
        // back to the main thread and then run those posts.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
