package ir.veldato.colortv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandIns;

/** What the tests do as the host: start the stand-in servers and run the main looper. */
public final class Hosts {
    private Hosts() {
    }

    /** Starts the stand-in servers and the library content providers the manifest declares. */
    public static void startStandIns() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            StandIns.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, with the clock moving as it does on a device, until condition holds,
     * for at most ten seconds.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
