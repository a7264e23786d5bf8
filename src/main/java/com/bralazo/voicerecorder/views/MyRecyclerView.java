/*
 * A long-press handler passes the pressed position to setDragSelectActive. From then until the
 * finger lifts, dispatchTouchEvent swallows move events, finds the row under the finger and calls
 * the listener with the start row, the current row, and the lowest and highest rows reached.
 */
package com.bralazo.voicerecorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that, once a long press starts a drag selection, reports the rows the finger
 * passes over until it is lifted.
 */
public class MyRecyclerView extends RecyclerView {

    public interface MyDragListener {
        void selectRange(int initialSelection, int lastDraggedIndex, int minReached, int maxReached);
    }

    private MyDragListener dragListener;
    private boolean dragSelectActive;
    private int initialSelection;
    private int lastDraggedIndex;
    private int minReached;
    private int maxReached;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupDragListener(MyDragListener listener) {
        dragListener = listener;
    }

    public void setDragSelectActive(int initialSelection) {
        // Without a listener the drag never starts, so dispatchTouchEvent cannot call a null
        // listener.
        if (dragListener == null) {
            return;
        }
        // All four positions start at the pressed row, so the reached range begins as that single
        // row.
        this.initialSelection = initialSelection;
        lastDraggedIndex = initialSelection;
        minReached = initialSelection;
        maxReached = initialSelection;
        dragSelectActive = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dragSelectActive) {
            return super.dispatchTouchEvent(ev);
        }
        // Moves are consumed rather than passed on, so the list does not scroll or press rows
        // during a drag selection; moves over gaps or over the same row report nothing.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View child = findChildViewUnder(ev.getX(), ev.getY());
            int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
            if (position != NO_POSITION && position != lastDraggedIndex) {
                lastDraggedIndex = position;
                // min and max keep the farthest rows reached, letting the listener clear rows
                // passed back over: start at 5, drag to 8, then back to 6 gives selectRange(5, 6,
                // 5, 8).
                minReached = Math.min(minReached, position);
                maxReached = Math.max(maxReached, position);
                dragListener.selectRange(initialSelection, position, minReached, maxReached);
            }
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling ends the drag, and the event still goes to the list.
            dragSelectActive = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
