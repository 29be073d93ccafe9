/*
 * A text view that sets the regular-weight Raleway font from the app's assets as its typeface in
 * every constructor, including the code-only one that has no attributes. MetaStyle attributes are
 * obtained and then recycled without any value being read.
 */
package paris.cat.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.cat.clock.lwp.R;

public class RegularRalewayTextView extends AppCompatTextView {
    public RegularRalewayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(attrs);
    }

    public RegularRalewayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public RegularRalewayTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    private void applyCustomFont(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);
            // The recycled TypedArray goes back to the framework's pool and must not be touched
            // afterwards.
            a.recycle();
        }
        Typeface typeface;
        // Each view instance creates its own Typeface from the asset file.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Raleway-Regular.ttf");
        setTypeface(typeface);


    }
}
