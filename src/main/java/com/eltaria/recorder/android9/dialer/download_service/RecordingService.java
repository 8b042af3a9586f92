/*
 * Retrofit interface for the recordings backend; RecordingRequests creates it from the shared
 * client. Each path starts with "/", so it resolves from the host root of the base URL and drops
 * any path the base URL carries.
 */
package com.eltaria.recorder.android9.dialer.download_service;

import com.eltaria.recorder.android9.dialer.download_service.model.AccessCallBody;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;
import com.eltaria.recorder.android9.dialer.download_service.model.ServiceNumber;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface RecordingService {

    @Headers({
            "Content-Type: application/json",
            "ApiKey: YOUR_API_KEY"})
    @POST("/callsRecords/updateRecordingStetus")
    Call<ResponseBody> updateRecordingStatus(
            @Body AccessCallBody accessCallBody
    );

    /**
     * The token travels as a form-encoded field, not a header.
     */
    @FormUrlEncoded
    @POST("/callsRecords/getAllRecordings")
    Call<List<Recording>> getAllRecordings(@Field("access_token") String accessToken);

    @GET("/ServiceCountries/getAllServiceNum")
    Call<List<ServiceNumber>> getServiceCountries();

    @Streaming
    @GET("/{file_record}.mp3")
    Call<ResponseBody> getRecordingFile(@Path("file_record") String fileRecord);

}
