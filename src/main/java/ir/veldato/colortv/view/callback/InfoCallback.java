package ir.veldato.colortv.view.callback;

/**
 * Shows a radio channel from its name, stream URL, image name and stream type.
 */
public interface InfoCallback {

    void showInfo(String name, String url, String imageName, String streamType);
}
