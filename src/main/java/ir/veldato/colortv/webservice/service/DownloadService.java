package ir.veldato.colortv.webservice.service;

import okhttp3.ResponseBody;

import retrofit2.b.f;
import retrofit2.b.w;
import retrofit2.b.x;

public interface DownloadService {
    /**
     * Returns the raw response body, which the caller must read and close.
     */
    @f
    @w
    retrofit2.b_2<ResponseBody> download(@x String fileUrl);
}
