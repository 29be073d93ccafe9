/*
 * TextView that renders in the Raleway-Regular font from the app's assets; every constructor
 * applies it through init.
 */
package paris.cross.clock.lwp.commune;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import paris.cross.clock.lwp.R;

public class RegularTextView extends AppCompatTextView {


    public RegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RegularTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // The MetaStyle attributes are obtained and recycled without reading any value.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MetaStyle);
            typedArray.recycle();
        }
        // Loaded once per view instance; createFromAsset throws if the font file is absent from
        // assets.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Raleway-Regular.ttf");
        this.setTypeface(myTypeface);
    }
}
