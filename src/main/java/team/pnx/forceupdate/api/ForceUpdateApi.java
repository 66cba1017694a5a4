/*
 * Retrofit description of the force-update endpoint; each call sends the package ID as a form
 * field in a POST.
 */
package team.pnx.forceupdate.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import team.forceupdate.UpdateResponse;

/**
 * Obtain an instance through RetrofitFactory so responses pass through ResponseAdapterFactory.
 */
public interface ForceUpdateApi {

    /**
     * @param packageID
     * @return UpdateResponse model
     */
    @FormUrlEncoded
    @POST("api/v1/getForceUpdate")
    Call<UpdateResponse> getForceUpdate(
            @Field("PackageID") String packageID);

}
