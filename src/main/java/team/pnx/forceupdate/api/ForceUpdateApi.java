package team.pnx.forceupdate.api;

import retrofit2.b.o;
import team.forceupdate.UpdateResponse;

/**
 * Endpoint for the force-update check, keyed by the PackageID parameter.
 */
public interface ForceUpdateApi {

    /**
     * @param packageID
     * @return UpdateResponse model
     */
    @retrofit2.b.e
    @o(a = "api/v1/getForceUpdate")
    retrofit2.b_2<UpdateResponse> getForceUpdate(
            @retrofit2.b.c(a = "PackageID") String packageID);

}
