package id.caller.viewcaller.main.recorder.presentation.ui;

import android.content.Context;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import org.joda.time.b_2;
import org.joda.time.v.a_2;

/**
 * Builds list headers from a recording's date.
 */
public class RecordingDateFormatter {
	public static String formatClock(b_2 dateIn) {
		return padTwoDigits(dateIn.l()) + ":" + padTwoDigits(dateIn.m());
	}

	public static String padTwoDigits(int num) {
		// Examples: 7 gives "07", 12 gives "12".
		return (num < 10 ? ("0" + num) : String.valueOf(num));
	}

	public static void formatDate(Context context, Recording recording) {
		// A null context leaves header id and label untouched.
		if (context == null) return;
		b_2 dateIn = new b_2(recording.getDate());
		a_2 today = b_2.q();

		// Days between the recording and today, counting each year as 365 days
		int headerId = ((365 * (today.p() - dateIn.p())) + (today.h() - dateIn.h()));
		recording.setHeaderId(headerId);

		// 0 is labelled today and 1 yesterday. Every other value, negatives included, gets a full
		// date label.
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

	public static String formatDateLabel(Context context, b_2 dateIn) {
		int month = dateIn.n();
		int day = dateIn.d();
		int year = dateIn.p();
		// The month value is used directly as the index into R.array.months.
		return context.getResources().getStringArray(R.array.months)[month] + " " + day + ", " + year;
	}
}
