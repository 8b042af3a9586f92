package id.caller.viewcaller.data.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.model.BlockedNumber;

import e.a.b_2;
import e.a.m;

import id.caller.viewcaller.data.database.callerid.BlockedNumberDao;
import id.caller.viewcaller.data.database.callerid.CallerIdDao;
import id.caller.viewcaller.data.database.callerid.RecordingDao;
import id.caller.viewcaller.features.id.CallerIdEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Version 3 must match the migrations added in create and the version given to the open helper in
 * AppDatabase_Impl.
 */
@Database(
    entities = {Recording.class, BlockedNumber.class, CallerIdEntity.class},
    exportSchema = false,
    version = 3)
public abstract class AppDatabase extends RoomDatabase
    implements RecordingsSource, BlockedContactDao, CallerIdSource {

  private final List<ContactsChangeListener> listeners = new ArrayList<>();

  abstract RecordingDao recordingDao();

  abstract BlockedNumberDao blockedContactDao();

  abstract CallerIdDao callerIdDao();

  public static AppDatabase create(Context context, String dbName) {
    RoomDatabase.Builder<AppDatabase> builder =
        Room.databaseBuilder(context, AppDatabase.class, dbName);
    // Databases at version 2 are upgraded through MIGRATION_2_3.
    builder.a(DatabaseMigrations.MIGRATION_2_3);
    builder.b();
    builder.addCallback(
        new RoomDatabase.Callback() {
          // Logging only. It adds nothing to the schema.
          @Override public void a(@NonNull SupportSQLiteDatabase db) {
            super.a(db);
            l.a.a_2.c("Database/ CREATE");
          }

          @Override public void c(@NonNull SupportSQLiteDatabase db) {
            super.c(db);
            l.a.a_2.c("Database/ OPEN");
          }
        });
    return builder.a();
  }

  @Override public void addListener(ContactsChangeListener listener) {
    listeners.add(listener);
  }

  @Override public void removeListener(ContactsChangeListener listener) {
    listeners.remove(listener);
  }

  // Each emission is filtered, so a recording whose file was deleted drops out the next time the
  // table changes.
  @Override public m<List<Recording>> observeRecordings() {
    return recordingDao().observeRecordings()
        .d()
        .a(e.a.b0.b_2.a())
        .c(this::filterExistingFiles);
  }

  // Any error becomes an empty list, so subscribers never see a failure.
  @Override public e.a.q<List<Recording>> getRecordings() {
    return recordingDao().getRecordings()
        .d(recordings -> AppDatabase.this.filterExistingFiles(recordings))
        .b(e.a.b0.b_2.b())
        .f(e -> new ArrayList<>());
  }

  // Rows whose file is gone are only hidden, not deleted. A row with a null file path makes new
  // File throw.
  private List<Recording> filterExistingFiles(List<Recording> recordings) {
    List<Recording> existingRecordings = new ArrayList<>();
    for (Recording recording : recordings) {
      File file = new File(recording.getFilePath());
      if (file.exists()) {
        existingRecordings.add(recording);
      }
    }

    return existingRecordings;
  }

  @Override public m<List<BlockedNumber>> observeBlockedContacts() {
    return blockedContactDao().observeBlockedNumbers().d();
  }

  @Override public b_2 insertBlockedContact(BlockedNumber contact) {
    // The DAO call sits inside a lambda, so it runs only when b_2 invokes it, not during this
    // call.
    return b_2.c(() -> blockedContactDao().insertBlockedNumber(contact));
  }

  // Synchronous: the DAO is queried on the calling thread.
  @Override public BlockedNumber findBlockedContact(String number) {
    return blockedContactDao().findBlockedNumber(number);
  }

  @Override public b_2 deleteBlockedContact(BlockedNumber blockedContact) {
    return b_2.c(() -> blockedContactDao().deleteBlockedNumber(blockedContact));
  }

  @Override
  public CallerIdEntity findCallerId(String number) {
    return callerIdDao().findCallerId(number);
  }

  @Override
  public boolean insertCallerIds(List<CallerIdEntity> list) {
    // Always returns true. A DAO failure surfaces as an exception, not as false.
    callerIdDao().insertCallerIds(list);
    return true;
  }

  @Override
  public void insertCallerId(CallerIdEntity person) {
    callerIdDao().insertCallerId(person);
  }

  @Override
  public m<List<CallerIdEntity>> observeCallerIds() {
    return callerIdDao().observeCallerIds().d();
  }

  @Override
  public b_2 deleteCallerId(CallerIdEntity person) {
    return b_2.c(() -> callerIdDao().deleteCallerId(person));
  }
}
