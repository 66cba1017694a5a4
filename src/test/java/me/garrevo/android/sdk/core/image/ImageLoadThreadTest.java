/*
 * Runs ImageLoadThread against two served images and one unreachable port, and checks that the
 * listener gets the request id and a map holding only the pictures that loaded.
 */
package me.garrevo.android.sdk.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import ir.veldato.colortv.Hosts;

import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadThreadTest {
    @Test
    public void eachUrlsPictureReachesTheListenerAndAFailedOneIsLeftOut() throws Exception {
        Hosts.start();
        String banner = "banner";
        String icon = "icon";
        String missing = "missing";
        // The keys stay referenced by local variables for the whole test, so WeakHashMap cannot
        // drop these entries.
        WeakHashMap<String, String> urls = new WeakHashMap<>();
        urls.put(banner, "http://127.0.0.1:3555/episodes/banner.png");
        urls.put(icon, "http://127.0.0.1:3555/episodes/icon1.png");
        urls.put(missing, "http://127.0.0.1:1/none.png");
        // One-element arrays let the listener lambda hand its results back to the test.
        WeakHashMap<String, Bitmap>[] loaded = new WeakHashMap[1];
        int[] request = new int[1];
        ImageLoadThread thread = new ImageLoadThread(7, urls, (requestId, images) -> {
            request[0] = requestId;
            loaded[0] = images;
        });
        thread.start();
        // Waits up to ten seconds for the thread before the results are read.
        thread.join(10000);
        assertEquals(7, request[0]);
        assertNotNull(loaded[0].get(banner));
        assertEquals(64, loaded[0].get(icon).getWidth());
        assertTrue(!loaded[0].containsKey(missing));
    }
}
