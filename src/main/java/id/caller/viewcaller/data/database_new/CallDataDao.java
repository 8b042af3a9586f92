/*
 * Declares the queries on recordings_acr9: all rows newest first, rows whose file is exactly the
 * empty string (a NULL file does not match), deletion by id, and two inserts that differ in how
 * they handle an existing id.
 */
package id.caller.viewcaller.data.database_new;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

/**
 * Dao: Data Access Object.
 * Service to read/write database.
 */
@Dao
public interface CallDataDao {
    @Query("SELECT * FROM recordings_acr9 order by date DESC")
    Single<List<CallData>> observeAll();

    @Query("DELETE FROM recordings_acr9 WHERE id = (:id)")
    void deleteById(long id);

    @Query("SELECT * FROM recordings_acr9 WHERE file = ''")
    Single<List<CallData>> observeWithoutFile();

    @Insert(onConflict = 1)
    void insertOrReplace(CallData callData);

    @Insert
    void insert(CallData callData);
}
