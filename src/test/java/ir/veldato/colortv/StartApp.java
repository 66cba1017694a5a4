/*
 * Runs one test that waits for the first Sat tile to get a drawable, runs the looper half a second
 * longer, then lays the window's decor view out at its current size. It prints every visible,
 * non-empty text and draws the whole window into a bitmap. NATIVE graphics mode makes Canvas
 * drawing produce real pixels rather than blank bitmaps.
 */
package ir.veldato.colortv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.veldato.colortv.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, with Robolectric as the host and the stand-in servers
 * running, then prints what the first screen shows and saves it as target/first-screen.png.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Hosts.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("ir.veldato.colortv", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Checks for null first, because the tile list exists only once the Sat tab is added. A
        // drawable on the first child shows the images have started arriving.
        Hosts.until(() -> {
            ViewGroup tiles = activity.findViewById(R.id.rclSatCategory);
            return tiles != null && tiles.getChildCount() > 0
                    && ((android.widget.ImageView) tiles.getChildAt(0)).getDrawable() != null;
        });
        // Lets the tiles' fade-in finish before the picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = activity.getWindow().getDecorView();
        // Measures and lays out again with EXACTLY specs at the window's own size, so draw uses
        // final positions even if layout was left pending.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        System.out.println("First screen texts:");
        printTexts(screen);
        // ARGB_8888 keeps full color and alpha. The quality of 100 passed below has no effect,
        // because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project folder,
        // so the file lands in target.
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips a hidden view together with all its children. Any
     * TextView with text is printed, including buttons, since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
