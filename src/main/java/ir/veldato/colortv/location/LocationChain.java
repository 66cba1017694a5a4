/*
 * Builds, per chain, a list of geo-IP provider paths and, when started, fetches each one from a
 * worker thread. It turns the JSON replies into a LocationResult that goes to the callback on the
 * main thread. The Builder adds the chain's own providers, and the static list adds ones shared by
 * every chain. start() takes a snapshot of both, ask() reads each reply, the worker's loop gathers
 * them, and deliver() hands over the outcome once.
 */
package ir.veldato.colortv.location;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.veldato.colortv.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks geo-IP providers in turn where this device's address is. The providers are the ones its
 * Builder added, then the shared list {@link #providers}. Each provider is a path under the
 * geo-IP service named by the setting R.string.geoip_server_url, answering a JSON object with
 * countryName and countryCode.
 */
public final class LocationChain {
    /**
     * Shared by all chains and asked after each chain's own providers; a chain sees the entries
     * present when its start() runs.
     */
    public static List<String> providers = new ArrayList<>();

    private final Context context;
    private final LocationCallback callback;
    private final List<String> own = new ArrayList<>();

    private LocationChain(Context context, Activity activity, LocationCallback callback) {
        // Only the application context is kept, so a worker thread that outlives an activity does
        // not hold on to it.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public static Builder create(Context context, Activity activity, LocationCallback callback) {
        return new Builder(new LocationChain(context, activity, callback));
    }

    /** Asks the providers off the main thread and answers the callback on it. */
    public void start() {
        // Copied here, on the caller's thread, so providers added after start() are not asked in
        // this run.
        final List<String> asked = new ArrayList<>(own);
        asked.addAll(providers);
        final String base = context.getString(R.string.geoip_server_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationResult result = new LocationResult();
                String error = "no location provider";
                boolean answered = false;
                // Every provider is asked, even after one has answered; a later answer of the same
                // kind overwrites an earlier one.
                for (String provider : asked) {
                    try {
                        LocationResult.CountryInfo info = ask(base + provider);
                        // "ipv1" fills countryInfo and any other path fills geoIpInfo.
                        if (provider.equals("ipv1"))
                            result.countryInfo = info;
                        else
                            result.geoIpInfo = info;
                        answered = true;
                    } catch (Exception e) {
                        // Only the last failure's text is kept; it stays "no location provider"
                        // when the list is empty.
                        error = provider + ": " + e;
                    }
                }
                // One answer is enough for success: with own [ipv1] and providers [ipv3], ipv1
                // answering and ipv3 failing gives onSuccess with geoIpInfo null.
                deliver(answered ? result : null, error);
            }
        }).start();
    }

    private void deliver(final LocationResult result, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null)
                    callback.onSuccess(result);
                else
                    callback.onError(error);
            }
        });
    }

    /**
     * The address is the base and the path joined with no separator, so the base setting must end
     * with one.
     */
    private static LocationResult.CountryInfo ask(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            LocationResult.CountryInfo info = new LocationResult.CountryInfo();
            // A missing countryName throws and counts the provider as failed; a missing
            // countryCode becomes an empty string.
            info.countryName = json.getString("countryName");
            info.countryCode = json.optString("countryCode");
            return info;
        } finally {
            connection.disconnect();
        }
    }

    public static final class Builder {
        public final LocationChain chain;

        Builder(LocationChain chain) {
            this.chain = chain;
        }

        public Builder addIpv1() {
            chain.own.add("ipv1");
            return this;
        }
    }
}
