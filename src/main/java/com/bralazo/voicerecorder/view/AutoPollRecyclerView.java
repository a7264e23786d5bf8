package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself slowly and endlessly (its adapter gives it endless items) once
 * startAutoPoll() is called, until it leaves the window.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long FRAME_MS = 16;
    private boolean polling;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!polling) return;
            scrollBy(2, 2);
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPoll() {
        stopAutoPoll();
        polling = true;
        postDelayed(pollRunnable, FRAME_MS);
    }

    public void stopAutoPoll() {
        polling = false;
        removeCallbacks(pollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPoll();
        super.onDetachedFromWindow();
    }
}
