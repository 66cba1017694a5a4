package me.garrevo.android.sdk.core.image;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

/** Hears, on the loading thread, the pictures an ImageLoadThread fetched, by key. */
public interface ImageLoadListener {
    void onImagesLoaded(int requestId, WeakHashMap<String, Bitmap> images);
}
