/*
 * TextView that draws its text in Raleway-Bold loaded from the app's assets, whichever of its
 * three constructors is used. Layout-inflated and code-created views get the same font.
 */
package paris.birds.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.cross.clock.lwp.R;

public class BoldRalewayTextView extends AppCompatTextView {

    public BoldRalewayTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(attrs);
    }

    public BoldRalewayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs);
    }

    public BoldRalewayTextView(Context context) {
        super(context);
        applyTypeface(null);
    }

    private void applyTypeface(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);
            a.recycle();
        }
        // Each view builds its own Typeface from the asset file when it is constructed; the font
        // is not shared between views.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Raleway-Bold.ttf"));
    }
}
