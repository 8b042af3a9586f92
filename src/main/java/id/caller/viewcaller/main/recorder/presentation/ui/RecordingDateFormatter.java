/*
 * Turns a recording's timestamp into display text with Joda-Time. formatClock gives a zero-padded
 * hour:minute clock, and formatDate stamps a Recording with a header id (calendar days before
 * today) and a header label: "today", "yesterday" or the month-day-year text from formatDateLabel.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.content.Context;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class RecordingDateFormatter {
	/**
	 * Hour 9 and minute 5 give "09:05"; the hour is the 24-hour field, so 21:30 stays "21:30".
	 */
	public static String formatClock(DateTime dateIn) {
		return padTwoDigits(dateIn.getHourOfDay()) + ":" + padTwoDigits(dateIn.getMinuteOfHour());
	}

	/**
	 * 7 becomes "07"; values of 10 and above are returned unchanged, so 123 stays "123".
	 */
	public static String padTwoDigits(int num) {
		return (num < 10 ? ("0" + num) : String.valueOf(num));
	}

	public static void formatDate(Context context, Recording recording) {
		// Without a context no string resources can be read, so the recording keeps whatever
		// header id and value it had.
		if (context == null) return;
		DateTime dateIn = new DateTime(recording.getDate());
		DateTime today = DateTime.now();

		// Calendar days between the recording and today
		int headerId = Days.daysBetween(dateIn.toLocalDate(), today.toLocalDate()).getDays();
		recording.setHeaderId(headerId);

		// Local dates are compared, not 24-hour spans: a recording at 23:50 seen at 00:10 the next
		// day gets 1, "yesterday". A recording dated after today gives a negative count and falls
		// to the default label.
		switch (recording.getHeaderId()) {
			case 0:
				recording.setHeaderValue(context.getString(R.string.today));
				break;
			case 1:
				recording.setHeaderValue(context.getString(R.string.yesterday));
				break;
			default:
				recording.setHeaderValue(formatDateLabel(context, dateIn));
		}
	}

	public static String formatDateLabel(Context context, DateTime dateIn) {
		int month = dateIn.getMonthOfYear();
		int day = dateIn.getDayOfMonth();
		int year = dateIn.getYear();
		// Months run 1-12, R.array.months from index 0.
		return context.getResources().getStringArray(R.array.months)[month - 1] + " " + day + ", " + year;
	}
}
