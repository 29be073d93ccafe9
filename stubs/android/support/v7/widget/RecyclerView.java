// Stand-in for the support library's RecyclerView (android.support.v7 is not served by any
// registry). No recycling: when an adapter (or a layout manager) is set, one holder per item is
// created and bound, and the item views are put in a scrollable row, column or grid.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private final List<ViewHolder> holders = new ArrayList<>();
    private FrameLayout scroller;
    private int pendingScrollPosition = NO_POSITION;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        rebuild();
    }

    /** Scrolls so that the item at this position is visible, once the list has been laid out. */
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyPendingScroll();
    }

    // Like the real widget, nothing is shown until both an adapter and a layout manager are set.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        scroller = null;
        // Unlike the support library, where any LayoutManager lays the items out, a manager that
        // is not a LinearLayoutManager shows nothing here.
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        boolean horizontal = manager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        int spanCount = manager instanceof GridLayoutManager
                ? ((GridLayoutManager) manager).getSpanCount() : 1;

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (horizontal) {
            scroller = new HorizontalScrollView(getContext());
            scroller.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        } else {
            scroller = new ScrollView(getContext());
            scroller.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Adapter raw = adapter;
        int count = raw.getItemCount();
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            // The view type is always 0 in this stub; the real RecyclerView passes
            // getItemViewType(position).
            ViewHolder holder = raw.onCreateViewHolder(this, 0);
            holder.position = position;
            raw.onBindViewHolder(holder, position);
            holders.add(holder);
            if (spanCount == 1) {
                content.addView(holder.itemView);
                continue;
            }
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                content.addView(row, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(holder.itemView);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (pendingScrollPosition != NO_POSITION) {
            requestLayout();
        }
    }

    // Aligns the item to the start of the visible area unless it is already fully visible.
    private void applyPendingScroll() {
        int position = pendingScrollPosition;
        if (position == NO_POSITION || scroller == null) {
            return;
        }
        pendingScrollPosition = NO_POSITION;
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View item = holders.get(position).itemView;
        boolean horizontal = scroller instanceof HorizontalScrollView;
        int start = 0;
        for (View v = item; v != scroller; v = (View) v.getParent()) {
            if (!(v.getParent() instanceof View)) {
                return;
            }
            start += horizontal ? v.getLeft() : v.getTop();
        }
        int end = start + (horizontal ? item.getWidth() : item.getHeight());
        int visibleStart = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int visibleEnd = visibleStart + (horizontal ? scroller.getWidth() : scroller.getHeight());
        if (start >= visibleStart && end <= visibleEnd) {
            return;
        }
        // The real LinearLayoutManager scrolls only as far as needed, so an item below the visible
        // area ends at its bottom there but at the top here.
        if (horizontal) {
            scroller.scrollTo(start, 0);
        } else {
            scroller.scrollTo(0, start);
        }
    }

    /**
     * Unlike the support library's Adapter, this one has no notify methods or item view types, so
     * data changes appear only when setAdapter or setLayoutManager rebuilds the list.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was bound at, or NO_POSITION once its list was rebuilt. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
