/*
 * Shares two signals: an enabled flag that starts true and replays its latest value, and a stream
 * of times recorded by markQueryTime. Observers of query times see a mark only after 300 ms pass
 * without another.
 */
package id.caller.viewcaller.features.search.data;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import id.caller.viewcaller.di.scopes.Main;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@Main
public class SearchTrigger {

    @Inject
    public SearchTrigger() {

    }

    private final BehaviorRelay<Boolean> enabled = BehaviorRelay.createDefault(true);
    private final PublishRelay<Long> queryTimes = PublishRelay.create();

    public void setEnabled(boolean enabled) {
        this.enabled.accept(enabled);
    }

    /**
     * True while anything is subscribed to the raw query times, whether or not a mark is waiting
     * out the debounce.
     */
    public boolean isQueryPending() {
        return queryTimes.hasObservers();
    }

    public Observable<Long> observeQueryTimes() {
        return queryTimes.debounce(300L, TimeUnit.MILLISECONDS);
    }

    public Observable<Boolean> observeEnabled() {
        return enabled;
    }

    public void markQueryTime() {
        queryTimes.accept(System.currentTimeMillis());
    }
}
