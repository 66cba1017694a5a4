/*
 * TextView that loads the regular IranSans font from assets and applies it in every constructor,
 * whether the view is made in code or inflated.
 */
package team.pnx.forceupdate.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link AppCompatTextView} with IranSans
 */
public class IranSansTextView extends AppCompatTextView {

    /**
     * Each instance creates a new Typeface from the asset file rather than sharing one.
     */
    public IranSansTextView(Context context) {
        super(context);

        Typeface iranSansTypeFace = Typeface.createFromAsset(
                context.getAssets(), "fonts/IRANSans.ttf");
        setTypeface(iranSansTypeFace);
    }

    /**
     * Runs during XML inflation; the asset font overrides any typeface given by the attributes.
     */
    public IranSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface iranSansTypeFace = Typeface.createFromAsset(
                context.getAssets(), "fonts/IRANSans.ttf");
        setTypeface(iranSansTypeFace);
    }

    /**
     * A missing asset makes createFromAsset throw, so view creation fails.
     */
    public IranSansTextView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        Typeface iranSansTypeFace = Typeface.createFromAsset(
                context.getAssets(), "fonts/IRANSans.ttf");
        setTypeface(iranSansTypeFace);
    }
}
