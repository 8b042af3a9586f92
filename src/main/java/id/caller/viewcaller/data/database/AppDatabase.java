/*
 * A Room database holding recordings, blocked numbers and caller-ID rows, which also implements
 * the three data interfaces by passing each call to the matching DAO. create is the entry point;
 * it builds the database with the 2→3 migration and logging callbacks. Recording reads drop rows
 * whose audio file is missing on disk. Deletes and the blocked-number insert are wrapped in
 * deferred Completables, while lookups and caller-ID inserts run synchronously on the caller's
 * thread.
 */
package id.caller.viewcaller.data.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.model.BlockedNumber;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.data.database.callerid.BlockedNumberDao;
import id.caller.viewcaller.data.database.callerid.RecordingDao;
import id.caller.viewcaller.features.id.CallerIdEntity;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Database(
    entities = {Recording.class, BlockedNumber.class, CallerIdEntity.class},
    exportSchema = false,
    version = 3)
public abstract class AppDatabase extends RoomDatabase
    implements RecordingsSource, BlockedContactDao, CallerIdDao {

  // A plain list: a listener added twice is stored twice, and removeListener drops only its first
  // occurrence. It isn't synchronized.
  private final List<ContactsChangeListener> listeners = new ArrayList<>();

  abstract RecordingDao recordingDao();

  abstract BlockedNumberDao blockedContactDao();

  abstract id.caller.viewcaller.data.database.callerid.CallerIdDao callerIdDao();

  public static AppDatabase create(Context context, String dbName) {
    RoomDatabase.Builder<AppDatabase> builder =
        Room.databaseBuilder(context, AppDatabase.class, dbName);
    // Only the step from version 2 to 3 has a migration, so opening a database at any other older
    // version falls back to dropping and recreating all tables, which loses their rows.
    builder.addMigrations(DatabaseMigrations.MIGRATION_2_3);
    builder.fallbackToDestructiveMigration();
    builder.addCallback(
        new RoomDatabase.Callback() {
          @Override public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            Timber.i("Database/ CREATE");
          }

          @Override public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
            Timber.i("Database/ OPEN");
          }
        });
    return builder.build();
  }

  @Override public void addListener(ContactsChangeListener listener) {
    listeners.add(listener);
  }

  @Override public void removeListener(ContactsChangeListener listener) {
    listeners.remove(listener);
  }

  @Override public Observable<List<Recording>> observeRecordings() {
    // Re-emits the filtered list each time Room reports a change to the recordings table, and the
    // file checks run on the computation scheduler.
    return recordingDao().observeRecordings()
        .toObservable()
        .observeOn(Schedulers.computation())
        .map(this::filterExistingFiles);
  }

  @Override public Single<List<Recording>> getRecordings() {
    // The query runs on the io scheduler, and any error becomes an empty list, so subscribers
    // never see onError.
    return recordingDao().getRecordings()
        .map(recordings -> AppDatabase.this.filterExistingFiles(recordings))
        .subscribeOn(Schedulers.io())
        .onErrorReturn(e -> new ArrayList<>());
  }

  // Rows whose file is gone, or that have no file path, are only hidden, not deleted.
  private List<Recording> filterExistingFiles(List<Recording> recordings) {
    // Example: paths to an existing file, a missing file and null give a one-element list holding
    // only the first.
    List<Recording> existingRecordings = new ArrayList<>();
    for (Recording recording : recordings) {
      if (recording.getFilePath() != null && new File(recording.getFilePath()).exists()) {
        existingRecordings.add(recording);
      }
    }

    return existingRecordings;
  }

  @Override public Observable<List<BlockedNumber>> observeBlockedContacts() {
    return blockedContactDao().observeBlockedNumbers().toObservable();
  }

  @Override public Completable insertBlockedContact(BlockedNumber contact) {
    // The DAO call sits inside a lambda, so it runs only when the Completable is subscribed, not
    // during this call.
    return Completable.fromAction(() -> blockedContactDao().insertBlockedNumber(contact));
  }

  // Synchronous; the lookup runs on the caller's thread.
  @Override public BlockedNumber findBlockedContact(String number) {
    return blockedContactDao().findBlockedNumber(number);
  }

  @Override public Completable deleteBlockedContact(BlockedNumber blockedContact) {
    // No subscribeOn is applied, so the delete runs on whatever thread subscribes.
    return Completable.fromAction(() -> blockedContactDao().deleteBlockedNumber(blockedContact));
  }

  @Override
  public CallerIdEntity findCallerId(String number) {
    return callerIdDao().findCallerId(number);
  }

  @Override
  public boolean insertCallerIds(List<CallerIdEntity> list) {
    // Returns true once the DAO call returns; a failure is thrown rather than reported as false.
    callerIdDao().insertCallerIds(list);
    return true;
  }

  @Override
  public void insertCallerId(CallerIdEntity person) {
    callerIdDao().insertCallerId(person);
  }

  @Override
  public Observable<List<CallerIdEntity>> observeCallerIds() {
    return callerIdDao().observeCallerIds().toObservable();
  }

  @Override
  public Completable deleteCallerId(CallerIdEntity person) {
    return Completable.fromAction(() -> callerIdDao().deleteCallerId(person));
  }
}
