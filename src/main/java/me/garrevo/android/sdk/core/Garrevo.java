package me.garrevo.android.sdk.core;

import android.content.Context;

/** The SDK's hold on the host application; the application sets it when it starts. */
public final class Garrevo {
    public static Context applicationContext;

    private Garrevo() {
    }
}
