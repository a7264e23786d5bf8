package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the jaygoo RangeSeekBar library's base view (not obtainable from Maven Central
 * here); the app only uses it as the type its listener receives.
 */
public class RangeSeekBar extends View {
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
