package com.jaygoo.widget;

/**
 * Stand-in for the listener of the jaygoo RangeSeekBar library (not obtainable from Maven Central
 * here); only the members this app calls.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
