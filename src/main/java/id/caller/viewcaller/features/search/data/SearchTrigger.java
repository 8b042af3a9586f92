package id.caller.viewcaller.features.search.data;

import c.e.b.b_2;
import c.e.b.c_2;

import e.a.m;

import id.caller.viewcaller.di.scopes.Main;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Main-scoped holder of the search enabled flag and the stream of query times.
 */
@Main
public class SearchTrigger {

    @Inject
    public SearchTrigger() {

    }

    /**
     * The enabled value starts as true.
     */
    private final b_2 <Boolean> enabled = b_2.c(true);
    private final c_2<Long> queryTimes = c_2.j();

    public void setEnabled(boolean enabled) {
        this.enabled.a(enabled);
    }

    public boolean isQueryPending() {
        return queryTimes.i();
    }

    public m<Long> observeQueryTimes() {
        return queryTimes.a(300L, TimeUnit.MILLISECONDS);
    }

    public m<Boolean> observeEnabled() {
        return enabled;
    }

    /**
     * Passes the current wall-clock time in milliseconds to queryTimes.
     */
    public void markQueryTime() {
        queryTimes.a(System.currentTimeMillis());
    }
}
