/*
 * Places a 6 by 48 dp handle at the end edge and keeps it in step with the RecyclerView given to
 * setViews. Both the list's scroll listener and measureRecyclerView call updateHandle, which
 * positions the handle from the scroll offset. A touch gesture that starts in the handle's column
 * maps its vertical position to an adapter position.
 */
package com.bralazo.voicerecorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A handle along the list's end edge: it follows the scroll position, can be dragged to scroll,
 * and hides while the whole list fits on screen.
 */
public class FastScroller extends FrameLayout {

    private RecyclerView recyclerView;
    private final View handle;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handle = new View(context);
        handle.setBackgroundColor(0x66888888);
        handle.setVisibility(INVISIBLE);
        addView(handle, new LayoutParams((int) (6 * density), (int) (48 * density), Gravity.END));
    }

    public void setViews(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updateHandle();
            }
        });
    }

    public void measureRecyclerView() {
        // Posted so it runs after the pending layout, when scroll range and extent reflect the new
        // contents.
        post(this::updateHandle);
    }

    private void updateHandle() {
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        if (range <= extent) {
            handle.setVisibility(INVISIBLE);
            return;
        }
        handle.setVisibility(VISIBLE);
        // Fraction of the scrollable distance: range 2000, extent 500 and offset 750 give 0.5,
        // which puts the handle halfway along the height minus the handle height, so it never runs
        // past the bottom.
        float offset = recyclerView.computeVerticalScrollOffset() / (float) (range - extent);
        handle.setY((getHeight() - handle.getHeight()) * offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture is claimed only if it starts at or right of the handle's left edge; returning
        // false lets other touches go elsewhere, and later events of a claimed gesture are handled
        // wherever the finger moves.
        if (recyclerView == null || handle.getVisibility() != VISIBLE
                || (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() < handle.getLeft())) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            float ratio = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            // The touch height picks an item: with 100 items, a touch halfway down scrolls to
            // position 49 (0.5 × 99, truncated), and touches above or below the view clamp to the
            // first or last item.
            recyclerView.scrollToPosition((int) (ratio * (adapter.getItemCount() - 1)));
        }
        return true;
    }
}
