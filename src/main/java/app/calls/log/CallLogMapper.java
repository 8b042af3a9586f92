/*
 * Turns a stored Recording into a MediaEntry for the call log list, using MediaEntry's media
 * fields to carry call data. map first fills contact details from ContactCache. It then sets the
 * id, the duration as mm:ss in album, the call type in position, the file path in genre and the
 * HH:mm clock time in artist. Last it sets a day count in duration and a day label in lyrics,
 * using the helpers below for number and date formatting.
 */
package app.calls.log;

import org.joda.time.DateTime;
import org.joda.time.Days;

import android.content.Context;
import android.text.TextUtils;

import app.calls.model.ContactPhotoEntry;
import app.data.model2.MediaEntry;
import app.dialer.setup.ContactCache;

import com.eltaria.recorder.android9.R;

import id.caller.viewcaller.data.database.Recording;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Maps stored recordings to UI entries.
 */
@Singleton public class CallLogMapper {

  private final Context context;
  private final ContactCache contactLookup;

  @Inject
  public CallLogMapper(Context context, ContactCache contactLookup) {
    this.context = context;
    this.contactLookup = contactLookup;
  }

  /**
   * Minutes are not folded into hours: 125 gives "02:05" and 3725 gives "62:05".
   */
  private String formatDuration(int duration) {
    int mins = duration / 60;
    int seconds = duration % 60;
    return twoDigits(mins) + ":" + twoDigits(seconds);
  }

  public MediaEntry map(Recording recording) {
    MediaEntry entry = new MediaEntry(recording.getNumber());
    // applyContactInfo runs before the recording's own fields are set and only fills fields that
    // the entry does not have yet.
    applyContactInfo(entry, recording.getNumber());

    entry.setId(recording.getId());

    entry.setAlbum(formatDuration(recording.getDuration()));
    entry.setPosition(recording.getType());

    entry.setGenre(recording.getFilePath());
    // getDate is read as epoch milliseconds, and Joda places it in the default time zone, so the
    // clock time and the day count follow the device zone.
    DateTime dateTime = new DateTime(recording.getDate());
    entry.setArtist(formatTime(dateTime));

    setRelativeDate(entry, dateTime);
    return entry;
  }

  private String formatTime(DateTime dateTime) {
    return twoDigits(dateTime.getHourOfDay()) + ":" + twoDigits(dateTime.getMinuteOfHour());
  }

  private void setRelativeDate(MediaEntry entry, DateTime dateTime) {
    // Calendar days between the recording and today.
    entry.setDuration(Days.daysBetween(dateTime.toLocalDate(), DateTime.now().toLocalDate()).getDays());

    // A day count of 0 gives the today label and 1 gives yesterday; 2 or more, and negative counts
    // for dates after today, fall to the full date.
    switch (entry.getDuration()){
      case 0:
        entry.setLyrics(context.getString(R.string.today));
        break;
      case 1:
        entry.setLyrics(context.getString(R.string.yesterday));
        break;
      default:
        entry.setLyrics(formatDate(context, dateTime));
    }
  }

  /**
   * R.array.months is indexed from 0, while the month of year runs from 1 to 12.
   */
  private static String formatDate(Context context, DateTime dateTime) {
    int month = dateTime.getMonthOfYear();
    int day = dateTime.getDayOfMonth();
    int year = dateTime.getYear();
    return context.getResources().getStringArray(R.array.months)[month - 1] + " " + day + ", " + year;
  }

  private String twoDigits(int number) {
    // 7 gives "07" and 42 gives "42"; values of 100 or more keep all their digits.
    return number < 10 ? "0" + number : String.valueOf(number);
  }

  private void applyContactInfo(MediaEntry entry, String number) {
    ContactPhotoEntry contact = contactLookup.getContact(number);

    // When there is no cached contact for the number, the entry keeps only what its constructor
    // set.
    if (contact == null) {
      return;
    }

    // Each field is copied only when the entry lacks it and the contact has it; -1 marks an unset
    // time on both sides.
    if (TextUtils.isEmpty(entry.getName()) && !TextUtils.isEmpty(contact.label)) {
      entry.setTitle(contact.label);
    }
    if (entry.getCoverUri() == null && contact.uri != null) {
      entry.setCoverUri(contact.uri);
    }
    if (entry.getCover() == null && contact.bitmap != null) {
      entry.setCover(contact.bitmap);
    }

    if (entry.getLastPlayed() == -1 && contact.dateMillis != -1) {
      entry.setLastPlayed(contact.dateMillis);
    }
  }
}
