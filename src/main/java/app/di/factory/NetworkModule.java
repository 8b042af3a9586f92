/*
 * Builds the network stack for the caller-id API. It creates a Gson converter, an RxJava2 call
 * adapter, an OkHttp client whose TLS trust comes from a certificate packaged as a raw resource, a
 * Retrofit instance combining them, and the CallerIdApi proxy. Only provideApiService and
 * provideOkHttpClient need a module instance; the other providers are static. Under singleton
 * scope, the certificate is read and the client is built once per component.
 */
package app.di.factory;

import timber.log.Timber;

import android.content.Context;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.features.id.CallerIdApi;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Module
public class NetworkModule {

    /**
     * Parses the raw resource as an X.509 certificate. Read and parse errors propagate as the
     * declared exceptions to configureSsl, which catches them.
     */
    private Certificate loadCertificate(Context context) throws IOException, CertificateException {
        CertificateFactory certificateFactory;
        Certificate certificate;
        InputStream inputStream;
        certificateFactory = CertificateFactory.getInstance("X.509");
        inputStream = context.getResources().openRawResource(R.raw.dumbo); // certificate bundled with the app
        certificate = certificateFactory.generateCertificate(inputStream); // parse the certificate
        inputStream.close();
        return certificate;
    }

    @Singleton
    @Provides
    public CallerIdApi provideApiService(Retrofit retrofit) {
        // Retrofit implements the CallerIdApi interface at runtime from the interface's
        // annotations.
        return retrofit.create(CallerIdApi.class);
    }

    @Singleton
    @Provides
    public static Retrofit provideRetrofit(
            CallAdapter.Factory callAdapterFactory,
            Converter.Factory converterFactory,
            OkHttpClient okHttp) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base URL comes from the callerid.api.url system property, with a built-in default
        // when the property is unset. Retrofit rejects a base URL whose path does not end in a
        // slash.
        retrofitBuilder.baseUrl(System.getProperty("callerid.api.url", "https://api.example/"));
        // Requests go through the client built by provideOkHttpClient, so its trust settings apply
        // to every API call.
        retrofitBuilder.client(okHttp);
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);

        return retrofitBuilder.build();
    }

    @Singleton
    @Provides
    public static Converter.Factory provideConverterFactory() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }

    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureSsl(context, builder);
        return builder.build();
    }

    // Trusts only the bundled certificate; on failure the client keeps the default socket factory.
    private void configureSsl(Context context, OkHttpClient.Builder builder) {
        Certificate certificate;
        TrustManagerFactory factory;
        SSLContext sslContext;
        try {
            certificate = loadCertificate(context);
            factory = createTrustManagerFactory(certificate);
            sslContext = createSslContext(factory);
            // The trust manager passed here must match the one inside the SSLContext. The first
            // entry from the factory is the X.509 manager backed by the one-certificate key store.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (javax.net.ssl.X509TrustManager) factory.getTrustManagers()[0]);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            // The error is logged through Timber and reported to the crash reporter. The builder
            // is left unchanged, so provideOkHttpClient still returns a client.
            Timber.e(e);
            Crashlytics.logException(e);
        }
    }

    private TrustManagerFactory createTrustManagerFactory(Certificate certificate) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        String keyStoreType;
        KeyStore keyStore;
        TrustManagerFactory trustManagerFactory;
        keyStoreType = KeyStore.getDefaultType();
        keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream and null password creates an empty key store, so the bundled
        // certificate under alias "ca" becomes its only trust anchor.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);
        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising the trust manager factory with this store makes its trust managers accept
        // only chains that end in that certificate, not in the system root certificates.
        trustManagerFactory.init(keyStore);


        return trustManagerFactory;
    }

    private SSLContext createSslContext(TrustManagerFactory factory) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext;
        sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider use its default.
        sslContext.init(null, factory.getTrustManagers(), null);
        return sslContext;
    }

    @Singleton
    @Provides
    public static CallAdapter.Factory provideCallAdapterFactory() {
        // Lets the API interface return RxJava2 types instead of Retrofit Call objects.
        return RxJava2CallAdapterFactory.create();
    }
}
