package app.call.helpers;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import com.eltaria.recorder.android9.R;

import app.calls.model.CallsGroup;

import java.time.Instant;

import org.joda.time.b_2;
import org.joda.time.v.a_2;

public class DateTimeUtils {

  /**
   * Pads only values below 10, so 7 gives "07" and 125 stays "125".
   */
  private static String padTwoDigits(int time) {
    return (time < 10) ? "0" + time : String.valueOf(time);
  }

  /**
   * Hours are unpadded and shown only when nonzero. With no hours, minutes keep the full count.
   * Examples: 3725 gives "1 hours 02 min 05 sec", 125 gives "02 min 05 sec", 120 gives "02 min 0
   * sec" and 0 gives "0 sec".
   */
  public static String formatDuration(int duration) {
    int hours = duration / 3600;
    int mins = (hours > 0) ? (duration % 3600) / 60 : duration / 60;
    int secs = duration % 60;
    String time = "";
    if (hours > 0) {
      time += hours + " hours ";
    }
    if (mins > 0) {
      time += padTwoDigits(mins) + " min ";
    }
    if (secs > 0) {
      time += padTwoDigits(secs) + " sec";
    } else {
      time += "0 sec";
    }
    return time;
  }

  /**
   * Minutes are not wrapped into hours, so 3725 gives "62:05".
   */
  public static String formatClock(int duration) {
    int mins = duration / 60;
    int secs = duration % 60;
    return padTwoDigits(mins) + ":" + padTwoDigits(secs);
  }

  /**
   * Reads only the first entry of millisDates, so an empty list throws. dayId is the h()
   * difference plus 365 per unit of p() difference. A value of 0 or 1 gets the today or yesterday
   * label, and anything else gets a dated label.
   */
  public static void bindCallDate(Context context, CallsGroup callsGroup) {
    b_2 datetime = new b_2(callsGroup.millisDates.get(0));
    a_2 now = b_2.q();
    int dayId = now.h() - datetime.h() + (now.p() - datetime.p()) * 365;
    callsGroup.time = padTwoDigits(datetime.l()) + ":"
        + padTwoDigits(datetime.m());
    callsGroup.dateId = dayId;
    if (dayId == 0) {
      callsGroup.date = context.getString(R.string.today);
    } else {
      if (dayId == 1) {
        callsGroup.date = context.getString(R.string.yesterday);
      } else {
        callsGroup.date = DateTimeUtils.formatDateLabel(context, datetime);
      }
    }
  }

  /**
   * The months array must have an entry for every value n() can return, or this throws
   * ArrayIndexOutOfBoundsException.
   */
  private static String formatDateLabel(Context context, b_2 datetime) {
    String[] months = context.getResources().getStringArray(R.array.months);
    return months[datetime.n()] + " " + datetime.d() + ", " + datetime.p();
  }

  public static long getWeekAgoMillis() {
    a_2 now = b_2.q();
    // WEEK_IN_MILLIS is 604,800,000 ms, which is 7 days.
    return now.i() - DateUtils.WEEK_IN_MILLIS;
  }

  public static boolean isSameDay(long firstMillis, long secondDate) {
    a_2 first = new b_2(firstMillis);
    a_2 second = new b_2(secondDate);
    return first.h() - second.h() == 0;
  }

  public static String formatShortDateTime(long dateMillis, Context context) {
    a_2 datetime = new b_2(dateMillis);
    String month = context.getResources().getStringArray(R.array.months_short)[datetime.n()];
    int day = datetime.d();
    int hours = datetime.l();
    int mins = datetime.m();
    return month + " " + day + " " + padTwoDigits(hours) + ":" + padTwoDigits(mins);
  }

  /**
   * From API 26 the string must be an ISO-8601 instant ending in Z, or Instant.parse throws
   * DateTimeParseException.
   */
  public static long parseTimestamp(String timestamp) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return Instant.parse(timestamp).toEpochMilli();
    } else {
      return new b_2(timestamp).i();
    }
  }
}
