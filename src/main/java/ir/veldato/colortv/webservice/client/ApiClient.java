package ir.veldato.colortv.webservice.client;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;
import retrofit2.o;

import ir.veldato.colortv.webservice.HeaderInterceptor;
import ir.veldato.colortv.webservice.service.ChannelCategoryService;

public final class ApiClient {

    public ChannelCategoryService categoryService;
    m retrofit;

    public ApiClient() {

        // Connect and read timeouts are 50 seconds each, and every call passes through
        // HeaderInterceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();

        m.a_2 builder = new m.a_2();
        // register the call adapter factory
        builder.a.add(o.a(new g(), "factory == null"));

        retrofit = builder
                .a(retrofit2.a.a.a_2.a(new Gson()))
                .a("http://live.irib.ir/api/jsonws/channelcategory/")
                .a(client)
                .a();

        // One service instance is created for each ApiClient.
        categoryService = retrofit.a(ChannelCategoryService.class);
    }



}
