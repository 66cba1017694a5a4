/*
 * Retrofit service with one GET to get-child, resolved against the base URL and decoded into
 * EpgConfig.
 */
package ir.veldato.colortv.webservice.service;

import ir.veldato.colortv.webservice.model.epg.EpgConfig;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ChannelCategoryService {

    @GET("get-child")
    Call<EpgConfig> getChild();

}
