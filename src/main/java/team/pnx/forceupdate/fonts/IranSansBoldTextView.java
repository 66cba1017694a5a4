/*
 * TextView that loads the bold IranSans font from the app's assets and applies it in every
 * constructor, so the font is set however the view is created.
 */
package team.pnx.forceupdate.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link AppCompatTextView} with IranSans
 */

public class IranSansBoldTextView extends AppCompatTextView {

    /**
     * Used when the view is created in code; each instance loads its own Typeface from the asset.
     */
    public IranSansBoldTextView(Context context) {
        super(context);

        Typeface iranSansTypeFace = Typeface.createFromAsset(
                context.getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        setTypeface(iranSansTypeFace);
    }

    /**
     * Used when inflating from XML; the font set here replaces any typeface chosen by the
     * attributes.
     */
    public IranSansBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface iranSansTypeFace = Typeface.createFromAsset(
                context.getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        setTypeface(iranSansTypeFace);
    }

    /**
     * createFromAsset throws a RuntimeException if the font file is missing from assets.
     */
    public IranSansBoldTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        Typeface iranSansTypeFace = Typeface.createFromAsset(
                context.getAssets(), "fonts/IRANSansMobile_Bold.ttf");
        setTypeface(iranSansTypeFace);
    }
}
