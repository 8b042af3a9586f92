/*
 * Keeps the latest list of recording entries: each list from database.observeRecordings() is
 * mapped to MediaEntry objects and pushed into contactsSubject, then pushed again from a caller id
 * lookup for entries without a name. The subscription starts in the constructor and runs on the io
 * scheduler, and switchMap drops an unfinished lookup when a newer recordings list arrives.
 * getContacts, contactsObservable and loadContacts all read the same relay, while refreshContacts
 * and observeSyncState write and watch the setting behind setAcrEnabled and observeAcrEnabled.
 */
package app.calllog2;

import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.text.TextUtils;

import app.calls.log.CallLogMapper;
import app.calls.log.CallRecordingSettings;
import id.caller.viewcaller.features.search.data.ContactSource;
import app.data.model2.MediaEntry;

import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.CallerIdEntity;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactRepository implements ContactSource<MediaEntry> {

    private final BehaviorRelay<List<MediaEntry>> contactsSubject;
    private final RecordingsSource database;
    private final CallerIdRepository nameResolver;
    private final CallLogMapper mapper;
    private final CallRecordingSettings contactSource;
    /**
     * Holds the recordings subscription started in the constructor.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public ContactRepository(RecordingsSource database,
                      CallRecordingSettings source,
                      CallLogMapper mapper,
                      CallerIdRepository nameResolver) {
        this.database = database;
        this.contactSource = source;
        this.mapper = mapper;
        this.nameResolver = nameResolver;
        this.contactsSubject = BehaviorRelay.create();
        // Starts observing in the constructor, so each instance begins its own subscription as
        // soon as it is built.
        loadContacts2();
    }

    private Observable<List<MediaEntry>> resolveNames(List<MediaEntry> list) {
        // Looks up, once each, the numbers of entries whose getName() is null or empty;
        // ListMapCombiner combines the result with the same list, and a failure goes to
        // ErrorPassingListFunction built with the list.
        return Single.zip(Single.just(list),
                Observable.fromIterable(list)
                        .filter((Predicate<MediaEntry>) entry -> TextUtils.isEmpty(entry.getName()))
                        .map((Function<MediaEntry, String>) MediaEntry::getNumber)
                        .distinct()
                        .toList()
                        .flatMap(nameResolver::lookupNumbers),
                ListMapCombiner.INSTANCE)
                .toObservable()
                .onErrorReturn(new ErrorPassingListFunction(list));
    }

    private void loadContacts2() {
        // An error is passed to Timber and ends this subscription, after which the relay keeps its
        // last list.
        Disposable disposable = this.database.observeRecordings()
                .switchMap(this::mapToContacts)
                .subscribeOn(Schedulers.io())
                .subscribe(this.contactsSubject, (Consumer<Throwable>) Timber::e);
        disposables.add(disposable);
    }

    /**
     * Get contacts list
     *
     * @return The cached list contacts current
     */
    public List<MediaEntry> getContacts() {
        // BehaviorRelay.getValue returns null until the first list has been mapped.
        return contactsSubject.getValue();
    }

    /**
     * Get contacts observable
     *
     * @return The rx observable of recorded callLogs
     */
    public Observable<List<MediaEntry>> contactsObservable() {
        return contactsSubject;
    }

    private Observable<List<MediaEntry>> mapToContacts(List<Recording> list) {
        // Each recording becomes one MediaEntry through mapper; the list is emitted first as
        // mapped and then once more from resolveNames, so subscribers see entries before the
        // lookup finishes.
        return Observable.fromIterable(list)
                .map((Function<Recording, MediaEntry>) mapper::map)
                .toList()
                .flatMapObservable(calls -> Observable.concat(
                        Observable.just(calls),
                        resolveNames(calls))
                );
    }

    // Fills in names found by caller id lookup
    static List applyEntryNames(List list, Map map) {
        // The map is keyed by number and must hold CallerIdEntity values; a non-empty name is
        // written through setTitle and marks the entry resolved, while resolveNames selects
        // entries by getName().
        for (MediaEntry entry : (List<MediaEntry>) list) {
            if (map.containsKey(entry.getNumber())) {
                String name = ((CallerIdEntity) map.get(entry.getNumber())).getName();
                if (!TextUtils.isEmpty(name)) {
                    entry.setTitle(name);
                    entry.setNameResolved(true);
                }
            }
        }
        return list;
    }

    public Completable refreshContacts(boolean sync) {
        // The setting is written only when the returned Completable is subscribed.
        return Completable.fromAction(() -> this.contactSource.setAcrEnabled(sync));
    }

    // Keeps the list unchanged when the name lookup fails
    static List logEntryNamesError(List list, Throwable error) {
        Crashlytics.logException(error);
        Timber.e(error);
        return list;
    }

    public Observable<Boolean> observeSyncState() {
        // subscribeOn moves the subscription to this setting onto the io scheduler.
        return this.contactSource.observeAcrEnabled()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<MediaEntry>> loadContacts() {
        // Returns the same relay as contactsObservable, so a new subscriber receives the latest
        // list at once.
        return contactsSubject;
    }
}
