/*
 * Callback that receives a ChannelLauncher once its data is ready.
 */
package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.download.ChannelLauncher;

public interface DataCallback {

    void onDataReady(ChannelLauncher launcher);
}
