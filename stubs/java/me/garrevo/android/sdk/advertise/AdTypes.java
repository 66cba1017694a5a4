package me.garrevo.android.sdk.advertise;

/** Stand-in for the Garrevo ad service's ad kinds (an ad service is not rebuilt). */
public final class AdTypes {
    public static final String NOTIFICATION = "notification";
    public static final String DIALOG = "dialog";
    public static final String CONDITION = "condition";

    private AdTypes() {
    }
}
