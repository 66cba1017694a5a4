package team.pnx.forceupdate.api;

public final class ApiProvider {

    /**
     * @return Returns an object of type {@link ForceUpdateApi}
     */
    public static final ForceUpdateApi getForceUpdateApi() {
        // Each call builds a new client and Gson, so callers should keep the result.
        return RetrofitFactory.createService(ForceUpdateApi.class);
    }


}
