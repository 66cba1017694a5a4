/*
 * Callback that plays a stream from a display name and a Uri.
 */
package ir.veldato.colortv.view.callback;

import android.net.Uri;

public interface UriCallback {

    void playUri(String name, Uri uri);
}
