/*
 * Builds one Retrofit instance for the EPG server and exposes the ChannelCategoryService created
 * from it; each request goes through OkHttp with the User-Agent interceptor and is parsed with
 * Gson.
 */
package ir.veldato.colortv.webservice.client;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ir.veldato.colortv.App;
import ir.veldato.colortv.R;

import ir.veldato.colortv.webservice.HeaderInterceptor;
import ir.veldato.colortv.webservice.service.ChannelCategoryService;

public final class ApiClient {

    public ChannelCategoryService categoryService;
    Retrofit retrofit;

    public ApiClient() {

        // Connecting and reading each time out after 50 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // register the call adapter factory
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofit = builder
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl(App.appContext.getString(R.string.epg_server_url))
                .client(client)
                .build();

        categoryService = retrofit.create(ChannelCategoryService.class);
    }



}
