// Stand-in for androidx.room.RxRoom from room-rxjava2 (not served by any registry here; room-runtime
// 2.2.5 has no RxJava support). Holds the two factories the generated *_Impl DAOs call.
package androidx.room;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {

  /** Emitted to mark "the tables changed, query again". */
  private static final Object NOTHING = new Object();

  private RxRoom() {
  }

  /**
   * Runs the query when subscribed and again each time one of the tables is invalidated, on the
   * database's query executor (its transaction executor when inTransaction is set).
   */
  public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
      String[] tableNames, Callable<T> callable) {
    Scheduler scheduler = Schedulers.from(
        inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
    return Flowable.create(emitter -> {
      InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override public void onInvalidated(@NonNull Set<String> tables) {
          if (!emitter.isCancelled()) {
            emitter.onNext(NOTHING);
          }
        }
      };
      if (!emitter.isCancelled()) {
        database.getInvalidationTracker().addObserver(observer);
        emitter.setDisposable(Disposables.fromAction(
            () -> database.getInvalidationTracker().removeObserver(observer)));
      }
      if (!emitter.isCancelled()) {
        emitter.onNext(NOTHING);
      }
    }, BackpressureStrategy.LATEST)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(ignored -> Maybe.fromCallable(callable));
  }

  /** Runs the query once per subscription; a null result is an error. */
  public static <T> Single<T> createSingle(Callable<T> callable) {
    return Single.fromCallable(callable);
  }
}
