package app.calls.log;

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
   * Takes seconds, e.g. 125 gives "02:05". Minutes are not capped, so 3725 gives "62:05".
   */
  private String formatDuration(int duration) {
    int mins = duration / 60;
    int seconds = duration % 60;
    return twoDigits(mins) + ":" + twoDigits(seconds);
  }

  /**
   * Contact info is applied first, while fields are still empty. Setters are reused: album holds
   * the duration text, position the call type, genre the file path, artist the time.
   */
  public MediaEntry map(Recording recording) {
    MediaEntry entry = new MediaEntry(recording.getNumber());
    applyContactInfo(entry, recording.getNumber());

    entry.setId(recording.getId());

    entry.setAlbum(formatDuration(recording.getDuration()));
    entry.setPosition(recording.getType());

    entry.setGenre(recording.getFilePath());
    org.joda.time.b_2 dateTime = new org.joda.time.b_2(recording.getDate());
    entry.setArtist(formatTime(dateTime));

    setRelativeDate(entry, dateTime);
    return entry;
  }

  private String formatTime(org.joda.time.b_2 dateTime) {
    return twoDigits(dateTime.l()) + ":" + twoDigits(dateTime.m());
  }

  private void setRelativeDate(MediaEntry entry, org.joda.time.b_2 dateTime) {
    org.joda.time.v.a_2 currentTime = org.joda.time.b_2.q();
    int years = currentTime.p() - dateTime.p();
    int days = currentTime.h() - dateTime.h();

    // Leap years are ignored. For example, days -357 with years 1 gives 8.
    entry.setDuration(days + 365 * years);

    // 0 means today and 1 means yesterday. Everything else, including negative (future) values,
    // gets a full date.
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
   * The raw month value indexes R.array.months with no offset.
   */
  private static String formatDate(Context context, org.joda.time.b_2 dateTime) {
    int month = dateTime.n();
    int day = dateTime.d();
    int year = dateTime.p();
    return context.getResources().getStringArray(R.array.months)[month] + " " + day + ", " + year;
  }

  /**
   * 7 gives "07". Negative numbers are not padded.
   */
  private String twoDigits(int number) {
    return number < 10 ? "0" + number : String.valueOf(number);
  }

  /**
   * Only fills fields that are still empty or -1. A null contact leaves the entry unchanged.
   */
  private void applyContactInfo(MediaEntry entry, String number) {
    ContactPhotoEntry contact = contactLookup.getContact(number);

    if (contact == null) {
      return;
    }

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
