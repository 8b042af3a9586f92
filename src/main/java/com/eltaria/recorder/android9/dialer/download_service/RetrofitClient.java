/*
 * Lazily builds one Retrofit instance on the first call and returns it afterwards. The base URL
 * comes from the recordings.api.url system property, with a fixed default, and JSON is parsed with
 * Gson. Requests pass through an OkHttp logger set to BASIC level.
 */
package com.eltaria.recorder.android9.dialer.download_service;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            try {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Request line only, so tokens, keys and bodies stay out of the log
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                httpClient.addInterceptor(loggingInterceptor);
            } catch (Exception e) {
                e.printStackTrace();
                timber.log.Timber.e(e);
            }

            // The property is read only at this first build, so later changes to it have no
            // effect.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("recordings.api.url", "https://recordings.example"))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(httpClient.build());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
