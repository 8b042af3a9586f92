package app.calllog2;

import android.text.TextUtils;

import app.calls.log.CallLogMapper;
import app.calls.log.CallRecordingSettings;
import id.caller.viewcaller.features.search.data.ContactSource;
import app.data.model2.MediaEntry;

import com.crashlytics.android.Crashlytics;

import e.a.m;
import e.a.q;
import e.a.w.b_2;
import e.a.w.c_2;
import e.a.x.k_2;

import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.CallerIdResult;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton that maps recordings to MediaEntry items and keeps the latest list in contactsSubject.
 * The constructor starts the subscription.
 */
@Singleton
public class ContactRepository implements ContactSource<MediaEntry> {

    private final c.e.b.b_2<List<MediaEntry>> contactsSubject;
    private final RecordingsSource database;
    private final CallerIdRepository nameResolver;
    private final CallLogMapper mapper;
    private final CallRecordingSettings contactSource;
    private final b_2 disposables = new b_2();

    @Inject
    public ContactRepository(RecordingsSource database,
                      CallRecordingSettings source,
                      CallLogMapper mapper,
                      CallerIdRepository nameResolver) {
        this.database = database;
        this.contactSource = source;
        this.mapper = mapper;
        this.nameResolver = nameResolver;
        this.contactsSubject = c.e.b.b_2.j();
        loadContacts2();
    }

    /**
     * Only entries with an empty name are looked up, by item id. ListMapCombiner joins the result
     * with the list, and ErrorPassingListFunction handles a failed lookup with the same list.
     */
    private m<List<MediaEntry>> resolveNames(List<MediaEntry> list) {
        return q.a(q.b(list),
                m.a(list)
                        .a((k_2<MediaEntry>) entry -> TextUtils.isEmpty(entry.getName()))
                        .c((e.a.x.i_2<MediaEntry, String>) MediaEntry::getItemId)
                        .a()
                        .f()
                        .a(nameResolver::lookupNumbers),
                ListMapCombiner.INSTANCE)
                .b()
                .d(new ErrorPassingListFunction<>(list));
    }

    private void loadContacts2() {
        c_2 disposable = this.database.observeRecordings()
                .b(this::mapToContacts)
                .b(e.a.b0.b_2.b())
                .a(this.contactsSubject, (e.a.x.e_2<Throwable>) l.a.a_2::a);
        disposables.c(disposable);
    }

    /**
     * Get contacts list
     *
     * @return The cached list contacts current
     */
    public List<MediaEntry> getContacts() {
        return contactsSubject.i();
    }

    /**
     * Get contacts observable
     *
     * @return The rx observable of recorded callLogs
     */
    public m<List<MediaEntry>> contactsObservable() {
        return contactsSubject;
    }

    /**
     * Emits the mapped list together with resolveNames on it; applyEntryNames writes resolved
     * names into those same entries.
     */
    private m<List<MediaEntry>> mapToContacts(List<Recording> list) {
        return m.a(list)
                .c((e.a.x.i_2<Recording, MediaEntry>) mapper::map)
                .f()
                .c(calls -> m.a(
                        m.b(calls),
                        resolveNames(calls))
                );
    }

    // Fills in names found by caller id lookup
    static List applyEntryNames(List list, Map map) {
        for (MediaEntry entry : (List<MediaEntry>) list) {
            if (map.containsKey(entry.getItemId())) {
                String name = ((CallerIdResult) map.get(entry.getItemId())).getName();
                if (!TextUtils.isEmpty(name)) {
                    entry.setResolvedName(name);
                    entry.setNameResolved(true);
                }
            }
        }
        return list;
    }

    /**
     * Only passes the flag to setAcrEnabled; nothing here reloads the list.
     */
    public e.a.b_2 refreshContacts(boolean sync) {
        return e.a.b_2.c(() -> this.contactSource.setAcrEnabled(sync));
    }

    // Keeps the list unchanged when the name lookup fails
    static List logEntryNamesError(List list, Throwable error) {
        Crashlytics.logException(error);
        l.a.a_2.a(error);
        return list;
    }

    public m<Boolean> observeSyncState() {
        return this.contactSource.observeAcrEnabled()
                .b(e.a.b0.b_2.b());
    }

    /**
     * Same subject that contactsObservable returns.
     */
    @Override
    public m<List<MediaEntry>> loadContacts() {
        return contactsSubject;
    }
}
