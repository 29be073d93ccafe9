// Stand-in for the support library's GridLayoutManager (android.support.v7 is not served by any
// registry). A vertical grid of spanCount equal-width columns, laid out by the stand-in RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // A span count below 1 is kept as it is here, unlike the support library, which throws
        // IllegalArgumentException.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
