/*
 * A text view that renders in the bundled Raleway Bold font, whichever of its three constructors
 * is used by XML inflation or code.
 */
package paris.buddha.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.buddha.clock.lwp.R;

public class RalewayBoldTextView extends AppCompatTextView {
    public RalewayBoldTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    public RalewayBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public RalewayBoldTextView(Context context) {

        super(context);
        applyCustomFont(null);
    }

    /**
     * The MetaStyle attributes are obtained and recycled without any value being read, so XML
     * attributes cannot change the font. The asset is loaded on every construction, and a missing
     * font file raises an exception when the view is created.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if(attrs != null){
            TypedArray a =getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);

            a.recycle();

        }
        Typeface customFont = Typeface.createFromAsset(getContext()
                .getAssets(), "Raleway-Bold.ttf");
        setTypeface(customFont);


    }
}
