/*
 * Loads the device call log as pages of CallsGroup rows for a paged list, where each group is a
 * run of adjacent calls from one number on one day. Each offset pushed into pageSubject runs
 * observePage: it queries the call log or reuses the last query's groups, slices or merges them by
 * the filter string, adds contact data and pairs calls with recordings. It then appends the page
 * to the running pendingCalls list and emits it twice, before and after the caller id lookup.
 * Content observers on the call log and phone contacts, and deletions through findByIds, restart
 * loading from offset 0 through reload().
 */
package app.calllog2;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calls.log.CallMatcher;
import app.dialer.setup.ContactCache;
import app.paging.ListState;
import app.paging.PagedListView;
import app.call.helpers.DateTimeUtils;
import app.call.helpers.PhoneNumberFormatter;
import app.calls.model.CallsGroup;
import app.calls.model.ContactPhotoEntry;
import app.calls.model.CursorRequestPage;
import app.calls.model.IndexedValue;

import com.jakewharton.rxrelay2.BehaviorRelay;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.CallerIdEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallLogLoader implements PagedListView, DataMarker, ListIdProvider {

    private final RecordingsSource database;
    private final CallerIdRepository nameResolver;
    private final ContactCache numberInfoLookup;

    /**
     * Column order matters: readCall and appendSameCall read by index (0 _ID, 1 NUMBER, 2 DATE, 4
     * TYPE, 5 CACHED_NAME, 6 NUMBER_PRESENTATION), so inserting or reordering a column shifts
     * every read. DURATION at index 3 is queried but not read in this class.
     */
    private static final String[] columns = new String[]{
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER_PRESENTATION
    };

    private final Context context;
    private final ContentResolver resolver;
    private final BehaviorRelay<Integer> pageSubject;
    private final ContentObserver callLogObserver;
    private final ContentObserver contactObserver;
    private final String filter;
    private final int pageLimit;
    private final long minDate;
    private final int callType;
    private final PhoneNumberFormatter numberNormalizer;
    private final ContentGateway callDeleter;
    private final CallMatcher callMatcher;

    /**
     * Running list of every group emitted so far. applyPage replaces it on a first page, clears it
     * on a failure and appends to it otherwise, and each emitted ListState holds this same list
     * object.
     */
    private List<CallsGroup> pendingCalls = new ArrayList<>();
    /**
     * Makes loadNextPage ignore calls while it is true; in this class only retry() sets it back to
     * false, and reload() leaves it as it is.
     */
    private boolean loading = false;
    /**
     * Next offset to push. reload() and loadNextPage() push the current value and then add 100, so
     * right after reload the next page request asks for offset 100.
     */
    private int offset = 0;
    /**
     * Set by findByIds just before deleting so that onDataChanged swallows one change
     * notification; volatile because findByIds and onDataChanged can run on different threads.
     */
    private volatile boolean ignoreChange = false;
    /**
     * Groups read by the last query. fetchPage reuses it for every non-zero offset, and reload()
     * nulls it so that offset 0 queries again; its groups are the same objects that later stages
     * modify in place.
     */
    private List<CallsGroup> cachedCalls;

    public CallLogLoader(String filter,
                         Context context,
                         RecordingsSource database,
                         ContentResolver resolver,
                         CallerIdRepository nameResolver,
                         ContactCache numberInfoLookup,
                         ContentGateway callDeleter,
                         CallMatcher callMatcher,
                         PhoneNumberFormatter numberNormalizer,
                         int callType,
                         long minDate) {

        this.filter = filter;
        this.context = context;
        this.database = database;
        this.nameResolver = nameResolver;
        this.numberInfoLookup = numberInfoLookup;
        this.callMatcher = callMatcher;
        this.numberNormalizer = numberNormalizer;
        this.callType = callType;
        this.minDate = minDate;
        // A specific call type caps the query at 1000 rows through the limit parameter that
        // buildQuery adds; -1 means all types and no cap.
        this.pageLimit = (callType != -1) ? 1000 : -1;

        this.resolver = resolver;
        this.callDeleter = callDeleter;

        this.pageSubject = BehaviorRelay.create();
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one. Both observers lead to onDataChanged.
        this.callLogObserver = new ContentChangeObserver(new Handler(), "CallLog.Calls", this::onDataChanged);
        this.contactObserver = new ContentChangeObserver(new Handler(), "CommonDataKinds.Phone", this::onDataChanged);

        this.database.addListener(new StorageHolder(this));

        // Observers are registered before the first reload, so a change during the initial query
        // still triggers another reload.
        registerObservers();
        // Pushes offset 0 into pageSubject; BehaviorRelay keeps it, so a later observeState
        // subscriber still receives the first page.
        reload();
    }

    private void registerObservers() {
        // notifyForDescendants is true, so changes to individual rows under either URI are also
        // reported.
        this.resolver.registerContentObserver(CallLog.CONTENT_URI, true, callLogObserver);
        this.resolver.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, contactObserver);
    }

    @Override
    public Observable<ListState<CallsGroup>> observeState() {
        // switchMap disposes the processing of an older offset as soon as a newer one is pushed,
        // so a reload during a slow page discards that page before applyPage sees it.
        return pageSubject.switchMap(this::observePage)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void loadNextPage() {
        // Example: right after reload (offset 100) the first call pushes 100 and moves offset to
        // 200; further calls push nothing until retry() clears loading.
        if (!loading) {
            loading = true;
            pageSubject.accept(offset);
            offset += 100;
        }
    }

    @Override
    public void retry() {
        // Only clears the guard and pushes no offset, so the caller must call loadNextPage again
        // to fetch anything.
        this.loading = false;
    }

    /**
     * Index 0 makes fetchPage query again and marks the page as the first one, which replaces
     * pendingCalls in applyPage.
     */
    public void reload() {
        cachedCalls = null;
        offset = 0;
        pageSubject.accept(offset);
        offset += 100;
    }

    public void onDataChanged() {
        // Swallows exactly one notification after findByIds set the flag; every other change from
        // either observer reloads from offset 0.
        if (ignoreChange) {
            ignoreChange = false;
        } else {
            reload();
        }
    }

    private Observable<ListState<CallsGroup>> observePage(int index) {
        // onErrorReturn sits after the query, enrichment and recording match but before applyPage,
        // so a failure in those steps still reaches applyPage as a failed state and clears
        // pendingCalls. Lookup errors are handled inside resolveNames, whose single item follows
        // the page that is emitted at once.
        return fetchPage(index)
                .flatMap(this::filterByRange)
                .map(this::enrichContacts)
                .zipWith(database.getRecordings(), this::matchContacts)
                .map(this::toPage)
                .onErrorReturn(this::pageError)
                .map(this::applyPage)
                .flatMapObservable(listState -> Observable.concat(
                        Observable.just(listState),
                        resolveNames(listState)));
    }

    /**
     * Offset 0 sets firstPage and an empty page sets endReached; pageError passes failed as true.
     */
    private ListState<CallsGroup> toPage(IndexedValue<List<CallsGroup>> indexedValue) {
        return new ListState<>(
                indexedValue.index == 0,
                indexedValue.value,
                indexedValue.value.size() == 0,
                false,
                indexedValue.index
        );
    }

    /**
     * Looks up only groups whose name is still null or empty after enrichment, each number once
     * because of distinct(). MapCombiner combines the lookup result with the same state, and a
     * failure goes to ErrorPassingFunction built with that state.
     */
    private Observable<ListState<CallsGroup>> resolveNames(ListState<CallsGroup> list) {
        return Single.zip(Single.just(list),
                Observable.fromIterable(list.getItems())
                        .filter((Predicate<CallsGroup>) call -> TextUtils.isEmpty(call.name))
                        .map(call -> call.number)
                        .distinct()
                        .toList()
                        .flatMap(nameResolver::lookupNumbers),
                MapCombiner.INSTANCE)
                .toObservable()
                .onErrorReturn(new ErrorPassingFunction(list));
    }

    private IndexedValue<List<CallsGroup>> enrichContacts(IndexedValue<List<CallsGroup>> indexedValue) {
        // Each group is looked up separately and any exception is dropped, so one failing lookup
        // leaves that group as read from the cursor while the rest of the page continues.
        for (CallsGroup call : indexedValue.value) {
            try {
                enrichWithContact(call, call.number);
            } catch (Exception ignored) {
            }
        }
        return indexedValue;
    }

    private IndexedValue<List<CallsGroup>> matchContacts(IndexedValue<List<CallsGroup>> calls, List<Recording> recordings) {
        // Only the calls_all_all filter pairs call times with recordings; every other filter
        // returns the groups unchanged. The recordings list passed in is modified: each matched
        // recording is removed, so it can match at most one call time.
        if (filter.equals("calls_all_all")) {
            for (CallsGroup call : calls.value) {
                List<Long> removed = new ArrayList<>();
                // Once recordings run out, this group and every later one are returned with all
                // their dates kept.
                if (recordings.size() == 0) {
                    return calls;
                }
                // Example: dates [t1, t2, t3] where only t2 matches leave millisDates as [t2] and
                // contacts mapping t2 to that recording, while types and timestamps keep three
                // entries.
                for (int i = 0; i < call.millisDates.size(); i++) {
                    long time = call.millisDates.get(i);
                    // find matching recordings
                    boolean removeTime = true;
                    for (Recording recording : recordings) {
                        // types is indexed in step with millisDates here, which holds because
                        // removals are applied only after the loop.
                        int type = call.types.get(i);
                        if (callMatcher.matchesCall(call.number, time, type, recording)) {
                            call.contacts.put(time, recording);
                            // The break right after removing means the for-each iterator is never
                            // advanced after the list changed.
                            recordings.remove(recording);
                            removeTime = false;
                            break;
                        }
                    }

                    // keep only call times with matching recording
                    if (removeTime) {
                        removed.add(time);
                    }
                }

                // removeAll matches by value, so if the same time appears twice and only one copy
                // is in removed, both copies go.
                call.millisDates.removeAll(removed);
            }
        }
        return calls;
    }

    /**
     * A failed page clears the running list, a first page replaces it with a copy of its own
     * rows, and any other page is joined at the boundary and appended.
     */
    private ListState<CallsGroup> applyPage(ListState<CallsGroup> listState) {
        if (listState.isFailed()) {
            pendingCalls.clear();
        }
        else if (listState.isFirstPage()) {
            pendingCalls = new ArrayList<>(listState.getItems());
        } else {
            mergeBoundary(listState);

            // add to pending result
            pendingCalls.addAll(listState.getItems());
        }
        // The state carries pendingCalls itself, not a copy, so later pages change the list an
        // earlier state exposed.
        listState.setItems(pendingCalls);
        return listState;
    }

    // Combines calls with the same normalized number, leaving out hidden numbers
    private List<CallsGroup> mergeByNumber(List<CallsGroup> calls) {
        Map<String, CallsGroup> merges = new HashMap<>();
        for (CallsGroup call : calls) {
            // The first group seen for a key keeps its own fields and absorbs the sizes of later
            // ones; since the hidden check looks only at that first group, a key whose first group
            // is hidden is dropped whole.
            String number = numberNormalizer.formatNational(call.number);
            CallsGroup prev = merges.get(number);
            if (prev != null) {
                prev.size += call.size;
                merges.put(number, prev);
            } else {
                // size is recomputed from the row range, so a group reused from cachedCalls on
                // another page starts again from its row count. Example: positions 4 to 7 give 3,
                // and a later group of size 2 for the same key brings it to 5.
                call.size = call.toPosition - call.fromPosition;
                merges.put(number, call);
            }
        }

        List<CallsGroup> groups = new ArrayList<>();
        for (String number : merges.keySet()) {
            CallsGroup call = merges.get(number);
            if (!call.hidden) {
                groups.add(call);
            }
        }

        // sort from biggest to smallest
        Collections.sort(groups, (call1, call2) -> call2.size - call1.size);
        return groups;
    }

    private IndexedValue<List<CallsGroup>>readCursor(IndexedValue<Cursor> indexedCursor) {
        Cursor cursor = indexedCursor.value;
        List<CallsGroup> calls = new ArrayList<>();

        // A closed, empty or unpositionable cursor yields an empty page, which toPage marks as
        // endReached.
        if (cursor.isClosed() || cursor.getCount() == 0 || !cursor.moveToPosition(0)) {
            cursor.close();
            return new IndexedValue<>(indexedCursor.index, calls);
        }

        // Groups are read back to back: each readRow consumes a run of rows and the next group
        // starts at its toPosition. Example: numbers A, A, B on one day give A over rows 0 to 2
        // and B over rows 2 to 3, and moveToPosition(3) then fails, ending the loop.
        CallsGroup firstCall = readRow(0, cursor);
        calls.add(firstCall);

        int position = firstCall.toPosition;
        while (cursor.moveToPosition(position)) {
            CallsGroup call = readRow(position, cursor);
            calls.add(call);
            position = call.toPosition;
        }

        cursor.close();
        return new IndexedValue<>(indexedCursor.index, calls);
    }

    // Fills in names found by caller id lookup
    static ListState applyCallerNames(ListState listState, Map map) {
        // The map is keyed by the raw number string and its values must be CallerIdEntity, or the
        // cast throws. An empty looked-up name keeps the current name; a non-empty one overwrites
        // it and sets nameFromCallerId.
        for (CallsGroup call : (List<CallsGroup>) listState.getItems()) {
            if (map.containsKey(call.number)) {
                String name = ((CallerIdEntity) map.get(call.number)).getName();
                if (!TextUtils.isEmpty(name)) {
                    call.name = name;
                    call.nameFromCallerId = true;
                }
            }
        }
        return listState;
    }

    private void mergeBoundary(ListState<CallsGroup> list) {
        List<CallsGroup> current = list.getItems();
        // Joins a day's run that is split across two pages: when the last pending group and the
        // first new one share number and day, the new group's size is added and it is removed from
        // the page, without its dates, types or timestamps. An exception, for instance from a null
        // number, is logged and the page is appended unmerged.
        if (current.size() > 0 && pendingCalls.size() > 0) {
            CallsGroup lastPending = pendingCalls.get(pendingCalls.size() - 1);
            CallsGroup firstCurrent = current.get(0);
            try {
                if (lastPending.number.equals(firstCurrent.number) && DateTimeUtils.isSameDay(lastPending.millis, firstCurrent.millis)) {
                    lastPending.size += firstCurrent.size;
                    current.remove(firstCurrent);
                }
            } catch (Exception exception) {
                Crashlytics.logException(exception);
                Timber.e(exception);
            }
        }
    }

    // Keeps the page unchanged when the name lookup fails
    static ListState logNamesError(ListState listState, Throwable error) {
        Crashlytics.logException(error);
        Timber.e(error);
        return listState;
    }

    private Single<IndexedValue<List<CallsGroup>>> fetchPage(Integer index) {
        // Any non-zero offset reuses the groups of the last query that stored cachedCalls, so
        // pages after the first see no new rows until reload() clears it. The query path stores
        // the groups before filterByRange slices or merges them.
        if (cachedCalls != null && index != 0) {
            return Single.just(new IndexedValue<>(index, cachedCalls));
        } else {
            return Single.just(index)
                    .map(this::buildQuery)
                    .flatMap((Function<CursorRequestPage, Single<IndexedValue<Cursor>>>) callDeleter::queryTagged)
                    .map(this::readCursor)
                    .doOnSuccess((Consumer<IndexedValue<List<CallsGroup>>>) calls -> cachedCalls = calls.value);
        }
    }

    private CursorRequestPage buildQuery(Integer index) {
        Uri.Builder builder = CallLog.Calls.CONTENT_URI.buildUpon();
        // The call log provider reads limit as a row cap; it is added only when pageLimit is set.
        if (pageLimit != -1) {
            builder.appendQueryParameter("limit", String.valueOf(pageLimit));
        }

        Uri uri = builder.build();
        String selection;
        List<String> selectionArgs = new ArrayList<>();
        // Blocked calls are always excluded by the first argument. Example: callType 3 gives args
        // [BLOCKED_TYPE, "3"]. Any negative callType takes the voicemail branch, but only -1 also
        // drops the 1000-row cap.
        selectionArgs.add(String.valueOf(CallLog.Calls.BLOCKED_TYPE));
        if (callType > -1) {
            selection = "(" + CallLog.Calls.TYPE + " != ?)" + " AND " + "(" + CallLog.Calls.TYPE + " = ?)";
            selectionArgs.add(String.valueOf(callType));
        } else {
            selection = "(" + CallLog.Calls.TYPE + " != ?)" + " AND NOT (" + CallLog.Calls.TYPE + " = ?)";
            selectionArgs.add(String.valueOf(CallLog.Calls.VOICEMAIL_TYPE));
        }

        // A minDate of 0 or below means no lower bound; the comparison is strict, so a call at
        // exactly minDate is left out.
        if (minDate > 0) {
            selection = selection + " AND (" + CallLog.Calls.DATE + " > ?)";
            selectionArgs.add(String.valueOf(minDate));
        }

        String[] args = selectionArgs.toArray(new String[0]);
        // DEFAULT_SORT_ORDER is newest first, and grouping joins only adjacent rows in this order,
        // so one number's same-day calls split by another number's call form separate groups.
        return new CursorRequestPage(uri, columns, selection, args, CallLog.Calls.DEFAULT_SORT_ORDER, index);
    }

    /**
     * Returns an empty state at offset 0 with failed set; applyPage still runs on it.
     */
    private ListState<CallsGroup> pageError(Throwable error) {
        Timber.e(error);
        Crashlytics.logException(error);
        return new ListState<>(false, new ArrayList<>(), false, true, 0);
    }

    @NonNull
    private CallsGroup readRow(int position, Cursor cursor) {
        // The group covers rows from fromPosition up to but not including toPosition, so size is
        // its row count.
        CallsGroup group = readCall(cursor);
        group.fromPosition = position;
        group.toPosition = appendSameCall(group, cursor);
        group.size = group.toPosition - group.fromPosition;
        return group;
    }

    /**
     * timestamps collects the row _ID (column 0), not the date. Restricted and unknown presentations
     * mark the row hidden, and its name is replaced by the private_number text.
     */
    @NonNull
    private CallsGroup readCall(Cursor cursor) {
        CallsGroup call = new CallsGroup();
        // millis and the first millisDates entry both hold DATE; appendSameCall compares later
        // rows' days against that first entry.
        long dateValue = cursor.getLong(2);

        call.timestamps.add(cursor.getLong(0));
        call.millisDates.add(dateValue);
        call.millis = dateValue;
        DateTimeUtils.bindCallDate(context, call);

        // CACHED_NAME may be null; enrichWithContact fills a name only while it is null, and
        // resolveNames later looks up names that are null or empty.
        call.name = cursor.getString(5);
        call.types.add(cursor.getInt(4));
        call.number = cursor.getString(1);
        int presentation = cursor.getInt(6);
        call.hidden = (presentation == CallLog.Calls.PRESENTATION_RESTRICTED || presentation == CallLog.Calls.PRESENTATION_UNKNOWN);

        new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(dateValue));
        // Hidden groups get a non-empty name here, so resolveNames never looks up their number and
        // enrichWithContact never replaces that name.
        if (call.hidden) {
            call.name = context.getResources().getString(R.string.private_number);
        }
        return call;
    }

    /**
     * Example for calls_all_all with 250 groups: offset 200 takes groups 200 to 249, while offset
     * 250 clamps the start to -1 and yields an empty page, which toPage marks as endReached.
     * calls_all_week merges the whole list on the computation scheduler for every offset and then
     * returns to io; any other filter passes the list through.
     */
    private Single<IndexedValue<List<CallsGroup>>> filterByRange(IndexedValue<List<CallsGroup>> indexed) {
        switch (filter) {
            case "calls_all_week":
                return Single.just(indexed.value)
                        .map(this::mergeByNumber)
                        .subscribeOn(Schedulers.computation())
                        .map(result -> new IndexedValue<>(indexed.index, result))
                        .observeOn(Schedulers.io());

            case "calls_all_all":
                List<CallsGroup> pageResult = new ArrayList<>();
                int index = indexed.index;
                index = clampIndex(index, indexed.value, true);
                int end = indexed.index + 100;
                end = clampIndex(end, indexed.value, false);
                if (index != -1) {
                    pageResult.addAll(indexed.value.subList(index, end));
                }
                return Single.just(new IndexedValue<>(indexed.index, pageResult));
        }
        return Single.just(indexed);
    }

    private int clampIndex(int index, List<CallsGroup> value, boolean reset) {
        // With reset, a start at or past the end becomes -1, meaning no rows; without it, the end
        // is cut to the list size for subList.
        if (index >= value.size()) {
            index = reset ? -1 : value.size();
        }
        return index;
    }


    private int appendSameCall(CallsGroup call, Cursor cursor) {
        // Returns the first position not in the group. A null or different number, a different day
        // than the group's first call, or the end of the cursor ends the run. Example: rows 0 to 2
        // share number and day and row 3 differs, so the result is 3.
        int position = call.fromPosition + 1;
        while (cursor.moveToPosition(position)) {
            String number = cursor.getString(1);
            if (number == null || !number.equals(call.number))
                break;
            long dateValue = cursor.getLong(2);
            if (!DateTimeUtils.isSameDay(call.millisDates.get(0), dateValue))
                break;
            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(dateValue));
            call.timestamps.add(cursor.getLong(0));
            call.millisDates.add(dateValue);
            call.types.add(cursor.getInt(4));
            position++;
        }
        return position;
    }

    private void enrichWithContact(CallsGroup call, String number) {
        // A null entry leaves the group untouched. Otherwise each field is filled only when the
        // group has none yet, so cursor values win, and groupId takes dateMillis unless that is 0
        // or -1.
        ContactPhotoEntry info = numberInfoLookup.getContact(number);
        if (info == null)
            return;

        if (call.name == null && info.label != null) {
            call.name = info.label;
        }
        if (call.photoUri == null && info.uri != null) {
            call.photoUri = info.uri;
        }
        if (call.photoBitmap == null && info.bitmap != null) {
            call.photoBitmap = info.bitmap;
        }
        if (!call.favorite && info.selected) {
            call.favorite = true;
        }
        if (call.groupId == 0 && info.dateMillis != -1 && info.dateMillis != 0) {
            call.groupId = info.dateMillis;
        }
    }

    @Override
    public Completable findByIds(List<Long> ids) {
        // An empty id list fails at once, before any delete runs.
        if (ids.size() == 0) {
            return Completable.error(new Throwable("Ids is empty"));
        }

        return Observable.fromIterable(ids)
                .map((Function<Long, String>) String::valueOf)
                .toList()
                .map(result -> result.toArray(new String[result.size()]))
                .flatMapCompletable(array -> Completable.fromAction(() -> {
                    // The flag is set before deleting so that onDataChanged swallows the
                    // notification this delete causes, and the reload() below restarts loading
                    // once instead of twice. With no rows deleted the flag is cleared, so a later
                    // unrelated change is not swallowed.
                    this.ignoreChange = true;
                    int count = callDeleter.deleteCallLogs(array);
                    if (count == 0) {
                        this.ignoreChange = false;
                    } else {
                        // The deleted rows also leave the loaded pages, which later emissions reuse.
                        reload();
                    }
                }));
    }
}
