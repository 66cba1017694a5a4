package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's marker (not served): an activity that opts out of scaling. */
public interface CancelAdapt {
}
