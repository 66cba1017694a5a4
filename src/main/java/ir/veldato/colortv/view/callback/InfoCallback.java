package ir.veldato.colortv.view.callback;

/**
 * Shows an info screen built from a title, a message and two labels.
 */
public interface InfoCallback {

    void showInfo(String title, String message, String imageTitle, String libsTitle);
}
