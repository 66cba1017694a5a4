package team.pnx.forceupdate.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The library's last interceptor: hands each request on unchanged. */
public final class AppInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
