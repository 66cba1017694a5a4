package ir.veldato.colortv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.fragment.SatFragment;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandIns;

/** What the tests do as the host: start the stand-in servers and run the main looper. */
public final class Hosts {
    private Hosts() {
    }

    /**
     * Starts the stand-in servers with their shipped geo-IP table and the library content
     * providers the manifest declares, and re-arms ButterKnife's click debounce, whose re-arming
     * task a new test's looper dropped.
     */
    public static void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            StandIns.start();
            StandIns.geoIp.setTable(StandIns.read("geoip.csv"));
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** MainActivity as the launcher opens it, once the location check has shown the Sat tab. */
    public static MainActivity tabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frmMain) instanceof SatFragment);
        return activity;
    }

    /** Taps a view, then lets the main looper run as it does after a tap. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, with the clock moving as it does on a device, until condition holds,
     * for at most ten seconds.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
