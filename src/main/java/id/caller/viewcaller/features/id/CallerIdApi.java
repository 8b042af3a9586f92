package id.caller.viewcaller.features.id;

import e.a.b_2;
import e.a.q;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CallerIdApi {

    @POST("/spamReport")
    b_2 reportSpam(@Body LookupRequest spamReport);

    @POST("/identify")
    q<List<IdentifyResponse>> identify(@Body List<LookupRequest> body);

}
