/*
 * Static helpers that run the recordings API calls asynchronously through the shared Retrofit
 * client and pass results to caller-supplied callbacks. fetchAllRecordings lists recordings for an
 * access token, downloadRecordingFile fetches one file body, and deleteRecordingFile posts a
 * status update for one recording id. Network failures are logged, and the list call also shows a
 * toast.
 */
package com.eltaria.recorder.android9.dialer.download_service;

import android.content.Context;
import android.widget.Toast;

import com.eltaria.recorder.android9.dialer.download_service.model.AccessCallBody;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import okhttp3.ResponseBody;

import java.util.List;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordingRequests {

    public interface RecordingsCallback {
        void onRecordingsLoaded(List<Recording> recordings);
    }

    public interface RecordingFileCallback {
        void onFileResponse(Response<ResponseBody> response);
    }

    /**
     * The callback fires only when the body parsed to a non-null list. Retrofit gives a null body
     * for a non-2xx response, so such responses skip the callback without any log.
     */
    public static void fetchAllRecordings(final String accessToken, final Context context, final RecordingsCallback callback) {
        Retrofit retrofitClient = RetrofitClient.getRetrofit();
        RecordingService recordingsService = retrofitClient.create(RecordingService.class);

        Call<List<Recording>> call = recordingsService.getAllRecordings(accessToken);

        Timber.e("getAllRecordings request %s", call.request());

        // enqueue runs the request off the calling thread. On Android, Retrofit delivers results
        // on the main thread, which the Toast needs.
        call.enqueue(new Callback<List<Recording>>() {

            @Override
            public void onResponse(@NotNull Call<List<Recording>> call, @NotNull Response<List<Recording>> response) {
                List<Recording> fileList = response.body();

                if (fileList != null && callback != null) {
                    callback.onRecordingsLoaded(fileList);
                }
            }

            @Override
            public void onFailure(@NotNull Call<List<Recording>> call, @NotNull Throwable t) {
                Timber.e(t, "getAllRecordings onFailure");
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every HTTP response, successful or not, reaches the callback, so the consumer must check
     * isSuccessful and the body. Network failures reach only the log.
     */
    public static void downloadRecordingFile(final String fileRecord, final RecordingFileCallback callback) {
        Retrofit retrofitClient = RetrofitClient.getRetrofit();
        RecordingService service = retrofitClient.create(RecordingService.class);

        // fileRecord fills the path segment, so "abc" requests "/abc.mp3"; Retrofit URL-encodes
        // the value.
        Call<ResponseBody> call = service.getRecordingFile(fileRecord);

        Timber.i("downloadRecordingFile: getRecordingFile %s ", call.request());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {

                if (callback != null) {
                    callback.onFileResponse(response);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                Timber.e(t, "downloadRecordingFile failed");
            }
        });

    }

    /**
     * Removes nothing locally. It posts the token and the recording's id to the status endpoint
     * and only logs the outcome.
     */
    public static void deleteRecordingFile(String accessToken, Recording recording) {
        Retrofit retrofitClient = RetrofitClient.getRetrofit();
        RecordingService service = retrofitClient.create(RecordingService.class);

        // Held in a final local so the anonymous callback can log it.
        final long callId = recording.getIdCallsRecords();

        Call<ResponseBody> call = service.updateRecordingStatus(new AccessCallBody(accessToken, callId));

        Timber.i("deleteRecordingFile: updateStatus %s ", call.request());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.i("file with id_calls_records: %s deleted from server", callId);
                } else {
                    Timber.i("deleteRecordingFile onResponse, %s", response.toString());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                Timber.e(t, "downloadRecordingFile failed");
            }
        });
    }
}
