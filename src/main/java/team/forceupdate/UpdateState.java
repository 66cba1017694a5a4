/*
 * Keeps a process-wide base URL and gives each instance its own ForceUpdateHelper.
 */
package team.forceupdate;

public class UpdateState {
    private static String baseUrl;
    private String tag = UpdateState.class.getSimpleName();
    ForceUpdateHelper helper = new ForceUpdateHelper();

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Being protected also grants package access, which ForceUpdateManager relies on.
     */
    protected static void setBaseUrl(String baseUrl) {
        UpdateState.baseUrl = baseUrl;
    }
}
