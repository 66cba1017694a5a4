package team.forceupdate;

public class UpdateState {
    /**
     * This is static, so the last ForceUpdateManager created sets it for every UpdateState.
     */
    private static String packageName;
    private String tag = UpdateState.class.getSimpleName();
    ForceUpdateHelper storage = new ForceUpdateHelper();

    public static String getPackageName() {
        return packageName;
    }

    public static String getBaseUrl() {
        return packageName;
    }

    protected static void setPackageName(String packageName) {
        UpdateState.packageName = packageName;
    }
}
