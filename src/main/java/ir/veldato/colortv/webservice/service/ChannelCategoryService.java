package ir.veldato.colortv.webservice.service;

import ir.veldato.colortv.webservice.model.epg.EpgConfig;

import retrofit2.b.f;

public interface ChannelCategoryService {

    /**
     * The path is relative to the base URL set in ApiClient, and the response body is read into
     * EpgConfig.
     */
    @f(a = "get-child")
    retrofit2.b_2<EpgConfig> getChild();

}
