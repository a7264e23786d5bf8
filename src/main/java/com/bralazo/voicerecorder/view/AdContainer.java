/*
 * Wraps child views in a frame that records where each gesture's first finger went down. When that
 * gesture lifts, it asks an optional listener whether to take the event away from the children.
 * The listener gets the down coordinates, not the up ones; with no listener set, nothing is ever
 * intercepted.
 */
package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {
    public float touchDownX;
    public float touchDownY;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        }else if(ev.getAction() == MotionEvent.ACTION_UP) {
            if(interceptListener != null) {
                // Returning true makes the child that got the down receive ACTION_CANCEL instead
                // of this ACTION_UP, so its click never fires.
                return interceptListener.onIntercept(touchDownX, touchDownY);
            }
        }

        return false;
    }

    public void setInterceptActionListener(InterceptActionListener listener) {
        this.interceptListener = listener;
    }

    public InterceptActionListener interceptListener;

    public interface InterceptActionListener {
        boolean onIntercept(float originTouchDownX, float originTouchDownY);
    }
}
