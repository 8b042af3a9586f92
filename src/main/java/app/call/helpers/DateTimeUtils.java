/*
 * Formats call durations and call times as display text and fills a CallsGroup's time, day index
 * and date label. Dates are read through Joda DateTime in the device's default time zone, and
 * month names come from string-array resources.
 */
package app.call.helpers;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import com.eltaria.recorder.android9.R;

import app.calls.model.CallsGroup;

import java.time.Instant;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.base.AbstractDateTime;

public class DateTimeUtils {

  private static String padTwoDigits(int time) {
    return (time < 10) ? "0" + time : String.valueOf(time);
  }

  /**
   * Example: 3725 seconds gives hours 1, mins 125 / 60 = 2 and secs 5, so "1 hours 02 min 05 sec";
   * 120 gives "02 min 0 sec", and zero minutes are left out entirely.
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
   * Minutes are not folded into hours, so 3725 seconds gives "62:05".
   */
  public static String formatClock(int duration) {
    int mins = duration / 60;
    int secs = duration % 60;
    return padTwoDigits(mins) + ":" + padTwoDigits(secs);
  }

  /**
   * Reads only the first entry of millisDates, so an empty list throws. dayId is the number of
   * calendar days up to today. A value of 0 or 1 gets the today or yesterday label, and anything
   * else gets a dated label.
   */
  public static void bindCallDate(Context context, CallsGroup callsGroup) {
    DateTime datetime = new DateTime(callsGroup.millisDates.get(0));
    // Counts calendar days, not 24-hour spans: a call at 23:50 yesterday viewed at 00:10 today
    // gives 1, and a future call gives a negative count and so a dated label.
    int dayId = Days.daysBetween(datetime.toLocalDate(), DateTime.now().toLocalDate()).getDays();
    callsGroup.time = padTwoDigits(datetime.getHourOfDay()) + ":"
        + padTwoDigits(datetime.getMinuteOfHour());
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
   * The months array is indexed from 0, while the month of year runs from 1 to 12.
   */
  private static String formatDateLabel(Context context, DateTime datetime) {
    String[] months = context.getResources().getStringArray(R.array.months);
    return months[datetime.getMonthOfYear() - 1] + " " + datetime.getDayOfMonth() + ", " + datetime.getYear();
  }

  /**
   * Subtracts exactly seven 24-hour days from the current moment.
   */
  public static long getWeekAgoMillis() {
    AbstractDateTime now = DateTime.now();
    return now.getMillis() - DateUtils.WEEK_IN_MILLIS;
  }

  /**
   * Compares day of year and year in the default zone, so two moments on the same calendar day
   * give true whatever their hours.
   */
  public static boolean isSameDay(long firstMillis, long secondDate) {
    AbstractDateTime first = new DateTime(firstMillis);
    AbstractDateTime second = new DateTime(secondDate);
    return first.getDayOfYear() - second.getDayOfYear() == 0 && first.getYear() == second.getYear();
  }

  public static String formatShortDateTime(long dateMillis, Context context) {
    AbstractDateTime datetime = new DateTime(dateMillis);
    String month = context.getResources().getStringArray(R.array.months_short)[datetime.getMonthOfYear() - 1];
    int day = datetime.getDayOfMonth();
    int hours = datetime.getHourOfDay();
    int mins = datetime.getMinuteOfHour();
    return month + " " + day + " " + padTwoDigits(hours) + ":" + padTwoDigits(mins);
  }

  /**
   * From API 26, java.time parses an ISO-8601 instant, and older versions use Joda's ISO parser;
   * either one throws on text it cannot parse.
   */
  public static long parseTimestamp(String timestamp) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return Instant.parse(timestamp).toEpochMilli();
    } else {
      return new DateTime(timestamp).getMillis();
    }
  }
}
