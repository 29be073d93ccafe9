// Stand-in for the support library's LinearLayoutManager (android.support.v7 is not served by any
// registry). It only records the orientation; the stand-in RecyclerView lays its items out in a
// scrollable row or column accordingly.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Reverse layout is not done by this stand-in (the apps always pass false). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any orientation is accepted here, unlike the support library, which throws
        // IllegalArgumentException for one other than HORIZONTAL or VERTICAL.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
