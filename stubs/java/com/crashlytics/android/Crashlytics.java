package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;

/** Stand-in for the Crashlytics kit (not served): started by Fabric.with, reports nothing. */
public class Crashlytics extends Fabric.Kit {
}
