package com.eltaria.recorder.android9.dialer.download_service;

import g.i0.a_2;
import g.x;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    /**
     * Built on the first call and reused afterwards, so every RecordingRequests call shares one
     * instance.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            x.b_2 httpClient = new x.b_2();
            // If logging setup throws, the client is still built, only without the interceptor.
            try {
                a_2 loggingInterceptor = new a_2();
                // Request line only, so tokens, keys and bodies stay out of the log
                loggingInterceptor.a(a_2.a_3.BASIC);
                httpClient.a(loggingInterceptor);
            } catch (Exception e) {
                e.printStackTrace();
                timber.log.Timber.e(e);
            }

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("recordings.api.url", "https://recordings.example"))
                    .a(retrofit2.p.a.a_2.a())
                    .a(httpClient.a());
            retrofit = builder.a();
        }
        return retrofit;
    }
}
