/*
 * Retrofit service that downloads the body found at whatever full URL is passed to download, which
 * overrides the base URL.
 */
package ir.veldato.colortv.webservice.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String fileUrl);
}
