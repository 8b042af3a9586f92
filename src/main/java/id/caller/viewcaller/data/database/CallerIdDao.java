package id.caller.viewcaller.data.database;

import io.reactivex.Completable;
import io.reactivex.Observable;

import id.caller.viewcaller.features.id.CallerIdEntity;

import java.util.List;

/**
 * Caller-ID cache. Find and both inserts run on the calling thread; delete returns a Completable.
 */
public interface CallerIdDao {

  Observable<List<CallerIdEntity>> observeCallerIds();

  CallerIdEntity findCallerId(String number);

  void insertCallerId(CallerIdEntity person);

  boolean insertCallerIds(List<CallerIdEntity> persons);

  Completable deleteCallerId(CallerIdEntity person);

}
