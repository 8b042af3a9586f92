/*
 * Retrofit endpoints: a single spam report that only signals completion, and a batch identify call
 * that returns a list of responses.
 */
package id.caller.viewcaller.features.id;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CallerIdApi {

    @POST("/spamReport")
    Completable reportSpam(@Body LookupRequest spamReport);

    @POST("/identify")
    Single<List<IdentifyResponse>> identify(@Body List<LookupRequest> body);

}
