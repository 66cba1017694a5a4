/*
 * Picasso transformation that crops a bitmap to its centred square and paints that square as an
 * anti-aliased circle on a new bitmap of the same config. The corners are left unpainted, and the
 * cache key is the constant "circle".
 */
package ir.veldato.colortv.player;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class CircleTransformation implements Transformation {
    @Override
    public final Bitmap transform(Bitmap source) {
        int i = Math.min(source.getWidth(), source.getHeight());
        // For example, a 200x100 source gives i = 100 and a crop starting at x = 50, y = 0.
        Bitmap bitmap = Bitmap.createBitmap(source, (source.getWidth() - i) / 2, (source.getHeight() - i) / 2, i, i);
        // createBitmap can return source itself for a full-size crop, and that bitmap is still
        // needed as the shader input.
        if (bitmap != source) source.recycle();
        source = Bitmap.createBitmap(i, i, source.getConfig());
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        paint.setAntiAlias(true);
        float f = i / 2.0f;
        canvas.drawCircle(f, f, f, paint);
        bitmap.recycle();
        return source;
    }

    @Override
    public final String key() {return "circle";}
}
