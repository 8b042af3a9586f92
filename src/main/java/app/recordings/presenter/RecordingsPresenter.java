/*
 * Presenter behind the recordings screen. It routes play, share and contact-info actions, turns
 * taps into selection toggles while a selection exists, and keeps the view's list in step with the
 * repository and the local CallData table. loadNotDownloadedCalls matches DB rows that lack a file
 * against server recordings by time and downloads each match through downloadRecording. When a row
 * has no match, it retries with doubling delays. A saved download is written to the DB and handed
 * to SaveCallObserver, which may call showRecordings to rebuild the list. All subscriptions share
 * one CompositeDisposable, and onDestroy clears it together with the retry Handler.
 */
package app.recordings.presenter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import com.eltaria.recorder.android9.dialer.download_service.RecordingRequests;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.calllog2.ContactRepository;
import app.calllog2.SelectionManager;
import app.navigation.Router;
import app.call.helpers.DateTimeUtils;
import app.data.model2.MediaEntry;
import app.selection.view.SelectionView;
import id.caller.viewcaller.features.search.data.SearchTrigger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;
import id.caller.viewcaller.data.database_new.CallDataDao;
import id.caller.viewcaller.di.scopes.Main;
import id.caller.viewcaller.features.player.AudioItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Main
@InjectViewState
@SuppressLint("CheckResult")
public class RecordingsPresenter extends MvpPresenter<SelectionView> {

    private final Router router;
    private final SearchTrigger settings;
    private final ContactRepository recordingsRepository;
    /**
     * Used here only to report a successful save through trackRecordingDownloaded.
     */
    private final CompositeAnalytics fileStorage;
    private final SelectionManager callsInteractor;
    /**
     * Its getAccessToken() value serves as the recordings folder; see getRecordingsFolder.
     */
    private final AppConfigPrefs folderProvider;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Posts the delayed retries on the main looper. onDestroy removes every pending callback, so
     * no retry runs after destroy.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * The current DB observation of rows without a file. It is kept so that the next pass can
     * remove it before adding its own.
     */
    private Disposable notDownloadedDisposable;
    /**
     * The current observeAll subscription. It is kept so that showRecordings can replace it
     * instead of stacking list feeds.
     */
    private Disposable recordingsDisposable;

    @Inject
    RecordingsPresenter(Router router, SearchTrigger settings, ContactRepository recordingsRepository,
                        SelectionManager callsInteractor, CompositeAnalytics fileStorage, AppConfigPrefs folderProvider) {
        this.router = router;
        this.settings = settings;
        this.recordingsRepository = recordingsRepository;
        this.callsInteractor = callsInteractor;
        this.fileStorage = fileStorage;
        this.folderProvider = folderProvider;
    }

    /**
     * This value is passed wherever a folder is needed: the server fetch, the server delete and
     * initializeList.
     */
    private String getRecordingsFolder() {
        return folderProvider.getAccessToken();
    }

    /**
     * The player label is the caller name, or the target number when the name is null or empty.
     * The duration is formatted with DateTimeUtils.formatClock.
     */
    public void playRecording(Recording recording) {
        Timber.e("onPlayClickedNew recording %s", recording);
        String contactPhone = recording.getTargetNumber();
        String contactName = recording.getCallerName();
        String displayedName = TextUtils.isEmpty(contactName) ? contactPhone : contactName;
        router.goToScreenWith("player", new AudioItem(recording.getIdCallsRecords(), displayedName,
                recording.getFilePath(), DateTimeUtils.formatClock(recording.getDuration())));
    }

    public void shareRecording(Recording recording) {
        router.goToFile(new File(recording.getFilePath()), "audio/*", R.string.share);
    }

    /**
     * While any entry is selected, a tap only toggles the selection. Otherwise AudioItem takes
     * getGenre and getAlbum in the positions that playRecording fills with the file path and the
     * formatted duration. shareCall likewise treats getGenre as a file path.
     */
    public void playCallRecording(MediaEntry mediaEntry) {
        if (callsInteractor.getCount() != 0) {
            callsInteractor.toggle(mediaEntry);
        } else {
            router.goToScreenWith("player", new AudioItem(mediaEntry.getId(), mediaEntry.getName(),
                    mediaEntry.getGenre(), mediaEntry.getAlbum()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so a queued retry cannot fire
        // into a destroyed presenter.
        retryHandler.removeCallbacksAndMessages(null);
        disposables.clear();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The same two feeds as in RecordingsListPresenter: sync state paired with contacts, and
        // the selected items. Both are observed on the main thread and cleared in onDestroy.
        Disposable d = Observable.combineLatest(recordingsRepository.observeSyncState(), recordingsRepository.contactsObservable(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((SelectionView) getViewState())::updateList);
        disposables.add(d);

        d = callsInteractor
                .observeItems(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((SelectionView) getViewState())::updateSelectedList);
        disposables.add(d);
    }

    /**
     * refreshContacts(true) is fire-and-forget: completion does nothing here and errors are only
     * logged. The view hears of a change only through the contacts stream subscribed in
     * onFirstViewAttach.
     */
    public void syncRecordings() {
        Disposable d = recordingsRepository.refreshContacts(true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {}, Timber::e);
        disposables.add(d);
    }

    /**
     * Only toggles the item's selection; nothing is deleted from disk or the DB here.
     */
    public void removeCall(MediaEntry item) {
        this.callsInteractor.toggle(item);
    }

    /**
     * In selection mode a share tap toggles the item instead. Otherwise the file at getGenre is
     * shared.
     */
    public void shareCall(MediaEntry call) {
        int selectionCount = callsInteractor.getCount();
        if (selectionCount != 0) {
            callsInteractor.toggle(call);
        } else {
            router.goToFile(new File(call.getGenre()), "audio/*", R.string.share);
        }
    }

    /**
     * playCallRecording checks the count again. That count is zero on this branch, so the call
     * always reaches the player.
     */
    public void onCallClicked(MediaEntry item) {
        int selectionCount = callsInteractor.getCount();
        if (selectionCount != 0) {
            callsInteractor.toggle(item);
        } else {
            this.playCallRecording(item);
        }
    }

    /**
     * In selection mode the tap toggles the item. Otherwise the contact screen receives the
     * getLastPlayed id, the name and the number as extras.
     */
    public void openContactInfo(MediaEntry item, Context ctx) {
        int selectionCount = callsInteractor.getCount();
        if (selectionCount != 0) {
            callsInteractor.toggle(item);
        } else {
            Intent intent = new Intent(ctx, ContactInfoActivity.class);
            // -1 marks a recording without a contact; 0 opens the info of the number alone.
            intent.putExtra("contact_info", item.getLastPlayed() == -1 ? 0L : item.getLastPlayed());
            intent.putExtra("contact_info_name", item.getName());
            intent.putExtra("contact_info_alt", item.getNumber());
            ctx.startActivity(intent);
        }
    }

    /**
     * Forwards the switch to SearchTrigger.setEnabled; nothing else in this class reads it.
     */
    public void setDownloadEnabled(boolean isChecked) {
        settings.setEnabled(isChecked);
    }

    /**
     * Starts the matching pass with a base delay of 1,000 ms, so the first retry, if one is
     * needed, waits 2,000 ms.
     */
    public void loadNotDownloadedCalls(Context context, boolean showToast) {
        retryNotDownloadedCalls(context, showToast, 1_000L);
    }

    private void retryNotDownloadedCalls(Context context, boolean showToast, long milliseconds) {

        // Each call, including every retry, replaces the previous subscription in disposables.
        CallDataDao callDataDao = AppDatabaseHolder.getInstance(context).getDatabase().callDataDao();
        // CompositeDisposable.remove also disposes the old subscription, so the previous DB
        // observation stops before the new one starts.
        if (notDownloadedDisposable != null) {
            disposables.remove(notDownloadedDisposable);
        }
        // Each emission of rows without a file starts a new server fetch. While subscribed, a
        // later emission can therefore start another pass.
        Disposable d = callDataDao.observeWithoutFile()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notDownloadedCalls -> {

                    Timber.e("Not downloaded calls #%s\n%s", notDownloadedCalls.size(), notDownloadedCalls);

                    int notDownloadedCallsSize = notDownloadedCalls.size();
                    String recordingsFolder = getRecordingsFolder();
                    // Empty case: every server recording is treated as missing from the DB. Each
                    // one is labelled with R.string.unknown, given call type 2, and downloaded
                    // with fromServerOnly set to true.
                    if (notDownloadedCallsSize == 0) {
                        Timber.e("No \"orphaned\" recordings");
                        RecordingRequests.fetchAllRecordings(recordingsFolder, context, (recordings) -> {
                            int notFoundMatchSize = recordings.size();
                            Timber.e("%s recordings in server not in DB", notFoundMatchSize);
                            // index and notFoundMatchSize go to SaveCallObserver, so only the
                            // download at the last index refreshes the list.
                            for (int index = 0; index < notFoundMatchSize; index++) {
                                Recording recording = recordings.get(index);
                                Timber.e("recording in server not in DB: %s", recording);
                                String callerName = context.getString(R.string.unknown);
                                recording.setCallerName(callerName);
                                recording.setCallType(2);
                                CallData callData = new CallData(recording);
                                downloadRecording(callerName, recording, callData,
                                        callDataDao, recordingsFolder, index, notFoundMatchSize, true, context);
                            }
                            // With no rows and no server recordings, no download runs and no
                            // observer refreshes, so the list is rebuilt here.
                            if (notFoundMatchSize == 0) {
                                String toastMessage = context.getString(R.string.not_found_matching_recording);
                                Timber.e("0 in DB 0 in server - %s", toastMessage);
                                if (showToast) {
                                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                                }
                                this.showRecordings(context);
                            }
                        });
                    } else {
                        // Non-empty case: the DB rows are walked in order. For each row, the
                        // server list is scanned for a recording whose end time is close to the
                        // row's record date.
                        RecordingRequests.fetchAllRecordings(recordingsFolder, context, (recordings) -> {
                            StringBuilder sb = new StringBuilder(
                                    "from DB: [#" + notDownloadedCalls.size() + "]" + "\n\n" + notDownloadedCalls.toString()
                                            + "\n\nfrom server: [#" + recordings.size() + "]" + "\n\n" + recordings.toString());
                            sb.append("\n\n\n");
                            for (int index = 0; index < notDownloadedCallsSize; index++) {
                                CallData callData = notDownloadedCalls.get(index);
                                boolean foundMatch = false;
                                Recording recording = null;
                                for (int i = 0; i < recordings.size(); i++) {
                                    recording = recordings.get(i);
                                    long _recordTimestamp = DateTimeUtils.parseTimestamp(recording.getEndedAt());// getEndedAt
                                    long _recordDate = callData.getRecordDate();
                                    long dateMillisDiff = Math.abs(callData.getRecordDate() - _recordTimestamp);
                                    sb.append("recording #").append(i).append("\n");
                                    sb.append("date from DB    : ").append(_recordDate).append("\n");
                                    sb.append("date from Server: ").append(_recordTimestamp).append("\n");
                                    sb.append("diff in millis  : ").append(dateMillisDiff).append(" , in secs    : ").append(dateMillisDiff / 1000).append("\n\n");
                                    // A match needs less than 90,000 ms between the two times. For
                                    // example, a row at 1,000,000 and a server end time of
                                    // 1,060,000 differ by 60,000, which matches. An end time of
                                    // 1,100,000 differs by 100,000 and does not, so the scan moves
                                    // on.
                                    if (dateMillisDiff < 90_000) {
                                        foundMatch = true;
                                        sb.append("found a matching recording! ⇩\n");
                                        sb.append(recording.toString()).append("\n\n");
                                        break;
                                    }
                                }
                                // One unmatched row ends the whole pass through the break below.
                                // Rows after it wait for the retry, while rows before it have
                                // already started downloading.
                                if (!foundMatch) {
                                    String toastMessage = context.getString(R.string.not_found_matching_recording) + "\nStill processing…\n";
                                    Timber.e("%s to %s", toastMessage, callData);
                                    if (showToast) {
                                        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                                    }
                                    this.showRecordings(context);
                                    if (notDownloadedCalls.size() > 0) {
                                        // each retry waits twice as long as the previous one
                                        long nextDelay = milliseconds * 2;
                                        // retryHandler posts to the main Looper.
                                        retryHandler.postDelayed(() -> {
                                            Timber.e("another attempt to getNotDownloadedCalls after %s milliseconds", nextDelay);
                                            // Trace from the base of 1,000: nextDelay runs 2,000,
                                            // 4,000 … 64,000, then 128,000. At 128,000 it first
                                            // exceeds 90,000. Each retry uses the recordings list
                                            // fetched in the pass that scheduled it.
                                            if (nextDelay > 90_000L) {
                                                Timber.d("timeout: %s", "90 secs elapsed");
                                                CallData unknown = new CallData();
                                                int notFoundMatchSize = recordings.size();
                                                // With an empty server list at timeout nothing
                                                // downloads. The retry below then goes on with
                                                // 256,000 ms and longer.
                                                if (notFoundMatchSize > 0) {
                                                    int lastIdx = notFoundMatchSize - 1;
                                                    // Timeout fallback: the last server recording is
                                                    // saved under the label "Unknown" into a new blank
                                                    // CallData. lastIdx equals total - 1, so
                                                    // SaveCallObserver refreshes the list. The return
                                                    // skips any further retry.
                                                    this.downloadRecording("Unknown", recordings.get(lastIdx),
                                                            unknown, callDataDao, recordingsFolder, lastIdx, notFoundMatchSize, false, context);
                                                    return;
                                                }
                                            }
                                            // Retries pass showToast as false, so only the first
                                            // pass can show toasts.
                                            retryNotDownloadedCalls(context, false, nextDelay);
                                        }, nextDelay);
                                    }
                                    break;
                                } else {
                                    // The file label is the contact name, or the phone number when
                                    // the name is null or empty.
                                    String recordName = callData.getPhoneNumber();
                                    String personName = callData.getContactName();
                                    if (TextUtils.isEmpty(personName)) {
                                        personName = recordName;
                                    }
                                    // index and total count DB rows, so SaveCallObserver refreshes
                                    // the list only after the last row's insert.
                                    downloadRecording(personName, recording, callData,
                                            callDataDao, recordingsFolder, index, notDownloadedCallsSize, false, context);
                                    sb.append("callData: ").append(callData).append("\n\n");
                                }
                            }
                        });
                    }
                });
        // Stored after subscribe, so that the next pass can remove and dispose it.
        notDownloadedDisposable = d;
        disposables.add(d);
    }

    /**
     * The first argument is used only as the label inside the file name.
     */
    private void downloadRecording(String integerCallType_text, Recording recording, CallData callData,
                                   CallDataDao callDataDao, String recordingsFolder, int index, int notDownloadedCallsSize,
                                   boolean fromServerOnly, Context context) {
        // Fills the Recording and the CallData from server fields before downloading. The network
        // callback then saves the body to disk, and only a saved file leads to the DB write.
        Timber.d("downloadRecording_text: %s, recording %s", integerCallType_text, recording);
        String remoteRecordingUrl = recording.getFileRecord();
        // The date comes from answeredAt, while matching used endedAt. This date also overwrites
        // the row's recordDate below.
        long callDate = DateTimeUtils.parseTimestamp(recording.getAnsweredAt());// getAnsweredAt
        recording.setDate(callDate);
        // For example, label "Unknown" and formatted date D give rec[Unknown, D].mp3. The same
        // bare name is stored in the row, and showRecordings later prefixes the recordings
        // directory to it.
        String tempFileName = "rec[" + integerCallType_text + ", " + recording.getFormattedDate() + "].mp3";
        recording.setFilePath(tempFileName);
        // These fields are set on the same CallData object that is inserted after a successful
        // save.
        callData.setFilePath(recording.getFilePath());
        callData.setDurationSeconds(recording.getDuration());
        callData.setRecordDate(recording.getDate());
        Timber.d("after_setFilePath: %s", callData.getFilePath());
        RecordingRequests.downloadRecordingFile(remoteRecordingUrl, (recordingResponse) -> {

            // When recordingResponse.body() is null, no file is saved and no row is written.
            if (recordingResponse.body() != null) {

                Timber.e("ResponseBody not null %s", recordingResponse.body().toString());

                // A failed or throwing save is only recorded in saved. That flag gates the
                // analytics event and the row below, so the server copy stays until a save works.
                boolean saved = false;
                try {
                    saved = RecordingFileSaver.saveRecording(recordingResponse.body(), tempFileName);
                } catch (Exception e) {
                    Timber.e(e);
                }
                if (saved) {
                    fileStorage.trackRecordingDownloaded(recording.getIdCallsRecords(), false);
                }
                Timber.e("check saveFileOnDisk %s saved? %s", tempFileName, saved);
                if (!saved) {
                    return;
                }

                // insertOrReplace overwrites any existing row for this call. SaveCallObserver then
                // calls deleteRecordingFile.
                Completable.fromAction(() -> callDataDao.insertOrReplace(callData))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SaveCallObserver(this, fromServerOnly, callData, recordingsFolder, recording, index, notDownloadedCallsSize, context));
            }
        });
    }

    /**
     * Rebuilds the whole list from every CallData row. Each call replaces the previous
     * subscription in disposables.
     */
    public void showRecordings(Context context) {
        // Removing the old subscription disposes it, so only one observeAll feed drives
        // initializeList at a time.
        if (recordingsDisposable != null) {
            disposables.remove(recordingsDisposable);
        }
        // Each emission of observeAll rebuilds the list from scratch. While this subscription
        // lives, later inserts made by downloadRecording can show up through it.
        Disposable d = AppDatabaseHolder.getInstance(context).getDatabase().callDataDao().observeAll()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callDatas -> {
                    List<Recording> recordings = new ArrayList<>();
                    for (CallData callData : callDatas) {
                        // The constructor receives the bare stored name as its path, and the next
                        // line replaces it with the full path.
                        Recording recording = new Recording(callData.getRecordingId(), callData.getDurationSeconds(), callData.getFilePath());
                        // The stored path is the bare file name under the recordings directory.
                        recording.setFilePath(RecordingFileSaver.recordingsDirectory + File.separator + callData.getFilePath());
                        recording.setTargetNumber(callData.getPhoneNumber());
                        String contactName = callData.getContactName();
                        recording.setCallerName(contactName);
                        // Set only for a non-null, non-empty name that does not equal
                        // R.string.unknown ignoring case. For example, null, "" or "UNKNOWN" when
                        // that is the resource text all give false.
                        recording.setAutoIdentified(contactName != null && !contactName.equals("") && !contactName.equalsIgnoreCase(context.getString(R.string.unknown)));
                        recording.setCallType(callData.getCallType());
                        recording.setDate(callData.getRecordDate());
                        recordings.add(recording);
                    }
                    ((SelectionView) getViewState()).initializeList(recordings, getRecordingsFolder());
                });
        recordingsDisposable = d;
        disposables.add(d);
    }
}
