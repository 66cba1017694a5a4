/*
 * Builds a TextView that always uses the IRANSans font from the app's assets. It refuses down,
 * move, up, scroll and outside touch actions, and reports that it can scroll vertically in every
 * direction.
 */
package ir.veldato.colortv.ui.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextViewRegular extends TextView {
    private String tag=TextViewRegular.class.getSimpleName();

    public TextViewRegular(Context context) {
        super(context);

        // Each constructor loads the font again from assets. A missing font file makes
        // createFromAsset throw, so the view cannot be created.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf");
        setTypeface(tf);
    }


    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf");
        setTypeface(tf);
    }

    public TextViewRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf");
        setTypeface(tf);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every touch action is logged at error level before filtering, including the ones passed
        // on.
        Log.e(tag, "onTouchEvent: "+event.getAction() );
        if ((event.getAction() == MotionEvent.ACTION_SCROLL)
                ||(event.getAction() == MotionEvent.ACTION_DOWN)||(event.getAction() == MotionEvent.ACTION_MOVE)||(event.getAction() == MotionEvent.ACTION_UP)||(event.getAction() == MotionEvent.ACTION_OUTSIDE))

        {
            // Returning false marks the event as unhandled, so the default click and selection
            // handling never runs for these actions.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean canScrollVertically(int direction) {

        // Returns true whatever the sign of direction, up or down.
        return true;
    }

}
