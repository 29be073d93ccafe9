/*
 * Text view that always renders in Raleway-Bold.ttf loaded from the app's assets. Every
 * constructor applies the font, including when the view is created in code with no attributes.
 */
package paris.black.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.cross.clock.lwp.R;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(attrs);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs);
    }

    public BoldTextView(Context context) {
        super(context);
        applyTypeface(null);
    }

    private void applyTypeface(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);
            a.recycle();
        }
        // A new Typeface is created from assets for each view instance. createFromAsset throws if
        // the asset file is not present.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "Raleway-Bold.ttf");
        this.setTypeface(myTypeface);
    }

}
