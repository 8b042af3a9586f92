/*
 * Room DAO for reading saved call recordings, either once in storage order or as a live
 * newest-first stream.
 */
package id.caller.viewcaller.data.database.callerid;

import androidx.room.Dao;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import id.caller.viewcaller.data.database.Recording;

import java.util.List;

@Dao
public interface RecordingDao {

    @Query("Select * from recordings")
    Single<List<Recording>> getRecordings();

    @Query("Select * from recordings order by date DESC")
    Flowable<List<Recording>> observeRecordings();
}
