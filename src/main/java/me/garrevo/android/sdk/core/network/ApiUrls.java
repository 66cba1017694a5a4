/*
 * Joins endpoint names onto the back-end base URL, which is read from resources when the class
 * first loads.
 */
package me.garrevo.android.sdk.core.network;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.R;

/** The back-end's addresses, under the base URL of the setting R.string.garrevo_server_url. */
public final class ApiUrls {
    /**
     * Read in the static initializer, so Garrevo.applicationContext must be set before any code
     * touches ApiUrls; the base must end with a separator, since names are appended directly.
     */
    static final String BASE_URL = Garrevo.applicationContext.getString(R.string.garrevo_server_url);
    public static final String PUSH_CONTENT_URL = BASE_URL + "push";
    public static final String EVENTS_URL = BASE_URL + "events";
    public static final String INFO_URL = BASE_URL + "info";
    public static final String SYNC_URL = BASE_URL + "sync";
    public static final String TOKEN_URL = BASE_URL + "token";
    public static final String CONFIG_URL = BASE_URL + "config";

    private ApiUrls() {
    }
}
