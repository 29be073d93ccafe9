/*
 * A text view that sets the bold Raleway font from the app's assets as its typeface in every
 * constructor, including the code-only one that has no attributes. MetaStyle attributes are
 * obtained and recycled, but no value is read from them.
 */
package paris.cat.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.cat.clock.lwp.R;

public class BoldRalewayTextView extends AppCompatTextView {
    public BoldRalewayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(attrs);
    }

    public BoldRalewayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public BoldRalewayTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    private void applyCustomFont(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);
            // Returns the TypedArray to the framework's pool; it must not be used after this call.
            a.recycle();
        }
        Typeface typeface;
        // Each view instance creates its own Typeface from the asset file.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Raleway-Bold.ttf");
        setTypeface(typeface);


    }
}
