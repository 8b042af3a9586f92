/*
 * Observer for the Completable that inserts one downloaded CallData row. On completion it deletes
 * the recording from the server folder. On completion or error alike, it asks the presenter to
 * rebuild the list only when index is the last position of its batch, so a batch of N downloads
 * refreshes once instead of N times. fromServerOnly changes only the log message.
 */
package app.recordings.presenter;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.eltaria.recorder.android9.dialer.download_service.RecordingRequests;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import io.reactivex.CompletableObserver;

import id.caller.viewcaller.data.database_new.CallData;

import timber.log.Timber;

class SaveCallObserver implements CompletableObserver {

    final RecordingsPresenter presenter;
    final boolean fromServerOnly;
    final CallData callData;
    final String recordingsFolder;
    final Recording recording;
    final int index;
    final int total;
    final Context context;

    SaveCallObserver(RecordingsPresenter presenter, boolean fromServerOnly, CallData callData, String recordingsFolder, Recording recording, int index, int total, Context context) {
        this.presenter = presenter;
        this.fromServerOnly = fromServerOnly;
        this.callData = callData;
        this.recordingsFolder = recordingsFolder;
        this.recording = recording;
        this.index = index;
        this.total = total;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Timber.i("onSubscribe Disposable %s", d);
    }

    @Override
    public void onComplete() {
        if (fromServerOnly) {
            Timber.i("callData inserted (was only in server)! %s", callData);
        } else {
            Timber.i("callData inserted (already was in DB and replaced)! %s", callData);
        }
        RecordingRequests.deleteRecordingFile(recordingsFolder, recording);
        // The refresh depends on the index, not on which insert finishes last. With total 3, only
        // the observer for index 2 calls showRecordings.
        if (index == total - 1) {
            presenter.showRecordings(context);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The error path skips deleteRecordingFile, so the server copy remains for a later pass.
        Timber.e(e, "callData onError");
        if (index == total - 1) {
            presenter.showRecordings(context);
        }
    }
}
