/*
 * Room DAO for the blocked table keyed by number. It covers insert, delete, a single lookup and a
 * live stream of every blocked entry.
 */
package id.caller.viewcaller.data.database.callerid;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.data.model.BlockedNumber;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface BlockedNumberDao {

    /**
     * Room's default conflict strategy aborts, so a conflicting insert throws rather than
     * replacing the row.
     */
    @Insert
    long insertBlockedNumber(BlockedNumber number);

    @Delete
    int deleteBlockedNumber(BlockedNumber number);

    /**
     * Returns null when the number is not blocked.
     */
    @Query("Select * from blocked WHERE number = (:number)")
    BlockedNumber findBlockedNumber(String number);

    @Query("Select * from blocked")
    Flowable<List<BlockedNumber>> observeBlockedNumbers();
}
