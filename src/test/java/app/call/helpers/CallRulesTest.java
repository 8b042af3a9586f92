/*
 * Robolectric tests of date labels, day comparison and call intents. setUp starts the test host
 * before the application context is read, and tearDown drops its components after each test. The
 * label helper builds a CallsGroup holding one time, runs bindCallDate on it and returns the label
 * it writes to the group's date field.
 */
package app.call.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltaria.recorder.android9.TestHost;

import app.calls.model.CallsGroup;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the call lists and call actions rest on: day labels, day grouping and dialled numbers. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void callsAreLabelledAndGroupedByCalendarDay() {
        // Today and Yesterday are checked against the current time, so these two lines depend on
        // the clock at run time.
        assertEquals("Today", label(DateTime.now()));
        assertEquals("Yesterday", label(DateTime.now().minusDays(1)));
        // Month names come from R.array.months, January first.
        assertEquals("January 31, 2024", label(new DateTime(2024, 1, 31, 9, 0)));
        assertEquals("December 1, 2023", label(new DateTime(2023, 12, 1, 9, 0)));
        // The short form uses an abbreviated month name and a 24-hour time: 14:07 stays 14:07.
        assertEquals("Mar 5 14:07", DateTimeUtils.formatShortDateTime(new DateTime(2024, 3, 5, 14, 7).getMillis(), context));
        // The same day of another year is another day.
        assertFalse(DateTimeUtils.isSameDay(new DateTime(2023, 3, 5, 9, 0).getMillis(), new DateTime(2024, 3, 4, 9, 0).getMillis()));
        // 00:05 and 23:55 on one calendar day are the same day, even though they are almost 24
        // hours apart.
        assertTrue(DateTimeUtils.isSameDay(new DateTime(2024, 3, 5, 0, 5).getMillis(), new DateTime(2024, 3, 5, 23, 55).getMillis()));
    }

    @Test
    public void callIntentsKeepEveryDialledCharacter() {
        // A '#' in a URI normally starts a fragment; getting "*#06#" back whole from the
        // scheme-specific part shows that no character was cut off.
        assertEquals("*#06#", CallIntent.forNumber("*#06#").toIntent(context).getData().getSchemeSpecificPart());
        assertEquals("+15550100", CallIntent.forNumber("+15550100").toIntent(context).getData().getSchemeSpecificPart());
    }

    private String label(DateTime time) {
        CallsGroup group = new CallsGroup();
        // Only one time is added, so the label reflects that single call.
        group.millisDates.add(time.getMillis());
        DateTimeUtils.bindCallDate(context, group);
        return group.date;
    }
}
