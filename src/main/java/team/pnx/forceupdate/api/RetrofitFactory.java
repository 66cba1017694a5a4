/*
 * Builds a Retrofit service for a given interface. The OkHttp client logs full bodies and adds the
 * app interceptor. Gson is set up with ResponseAdapterFactory and an ISO-style date format, and
 * the base URL comes from UpdateState.
 */
package team.pnx.forceupdate.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import team.forceupdate.UpdateState;

public final class RetrofitFactory {

    private static String TAG = "RetrofitFactoryMain";
    /**
     * Overwritten on each call, so every service gets a fresh client and Retrofit instance.
     */
    private static Retrofit retrofit;

    public final static <T> T createService(Class<T> service) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and complete request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .addInterceptor(new AppInterceptor());

        OkHttpClient client = httpClient.build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ResponseAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();

        // Retrofit tries converters in the order added, so String and primitive bodies go to the
        // scalars converter before Gson.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(UpdateState.getBaseUrl())
                .client(client)
                .build();

        return retrofit.create(service);
    }

}
