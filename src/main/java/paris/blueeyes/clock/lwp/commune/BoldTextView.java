/*
 * TextView that always displays text in the Raleway-Bold font from the app's assets. All three
 * constructors go through initTypeface, which obtains the MetaStyle attributes, recycles them
 * without reading any value, and then sets the typeface.
 */
package paris.blueeyes.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.cross.clock.lwp.R;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface(attrs);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(attrs);
    }

    public BoldTextView(Context context) {
        super(context);
        initTypeface(null);
    }

    private void initTypeface(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);
            a.recycle();
        }
        // A new Typeface is loaded from assets each time a view is constructed; a missing asset
        // file would fail here.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Raleway-Bold.ttf"));
    }
}
