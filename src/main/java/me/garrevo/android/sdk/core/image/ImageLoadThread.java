/*
 * Downloads a set of keyed image URLs on a background thread and hands the decoded bitmaps, under
 * the same keys, to a listener in one callback.
 */
package me.garrevo.android.sdk.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public final class ImageLoadThread extends Thread {
    private WeakHashMap<String, String> imageUrls;
    private ImageLoadListener listener;
    private final int requestId;

    ImageLoadThread(final int requestId, WeakHashMap<String, String> imageUrls, ImageLoadListener listener) {
        this.listener = listener;
        this.imageUrls = imageUrls;
        this.requestId = requestId;
    }

    /** Loads each named URL on a new thread; listener hears the pictures under requestId. */
    public static void load(int requestId, WeakHashMap<String, String> imageUrls, ImageLoadListener listener) {
        new ImageLoadThread(requestId, imageUrls, listener).start();
    }

    @Override
    public final void run() {
        // With weak keys, an entry may disappear once its key String is no longer referenced
        // elsewhere.
        WeakHashMap<String, Bitmap> bitmaps = new WeakHashMap<>();
        for (Map.Entry<String, String> entry : this.imageUrls.entrySet())
        {
            // A URL that fails to open or read is skipped, so its key is absent; a stream that
            // cannot be decoded stores a null bitmap.
            try (InputStream stream = new URL(entry.getValue()).openStream()) {
                bitmaps.put(entry.getKey(), BitmapFactory.decodeStream(stream));
            } catch (Exception e) { }
        }

        final ImageLoadListener target = listener;
        if (target != null) {
            // Called on this worker thread, not the UI thread.
            target.onImagesLoaded(requestId, bitmaps);
        }
    }
}
