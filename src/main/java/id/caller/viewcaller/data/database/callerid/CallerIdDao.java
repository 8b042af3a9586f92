package id.caller.viewcaller.data.database.callerid;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import id.caller.viewcaller.features.id.CallerIdEntity;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CallerIdDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertCallerId(CallerIdEntity callerIdEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCallerIds(List<CallerIdEntity> callerIdClients);

    @Delete
    void deleteCallerId(CallerIdEntity callerIdEntity);

    @Query("Select * from callerid WHERE originalNumber = (:number) or number = (:number)")
    CallerIdEntity findCallerId(String number);

    @Query("Select * from callerid")
    Flowable<List<CallerIdEntity>> observeCallerIds();

}
