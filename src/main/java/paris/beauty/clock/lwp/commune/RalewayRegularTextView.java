/*
 * TextView that draws its text in the Raleway-Regular.ttf font from assets. Each of its three
 * constructors ends with applyCustomFont, so the font applies whether the view comes from XML or
 * from code.
 */
package paris.beauty.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RalewayRegularTextView extends AppCompatTextView{

    public RalewayRegularTextView(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    public RalewayRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public RalewayRegularTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    private void applyCustomFont(AttributeSet attrs) {
        // MetaStyle attributes are obtained and then released unread. The font is applied whether
        // or not attrs is null.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    paris.beauty.clock.lwp.R.styleable.MetaStyle);

            ta.recycle();
        }
        // Creates a new Typeface from the asset for every instance. If the file is absent from
        // assets, createFromAsset throws.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Raleway-Regular.ttf"));
    }
}
