/*
 * Adds a User-Agent header, built by UserAgentHelper from the app context, to every request
 * passing through an OkHttp client, then forwards the request down the chain.
 */
package ir.veldato.colortv.webservice;

import android.util.Log;

import ir.veldato.colortv.App;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private String tag = HeaderInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        Log.e(tag, "intercept: " + UserAgentHelper.getUserAgent(App.appContext));

        // add appends rather than replaces, so a User-Agent header already on the request stays
        // alongside this one.
        Headers.Builder builder = original.headers()
                .newBuilder()
                .add("User-Agent", UserAgentHelper.getUserAgent(App.appContext));
        Headers headers = builder.build();
        Request request = original.newBuilder()
                .headers(headers)
                .build();

        return chain.proceed(request);
    }
}
