/*
 * Abstract ConstraintLayout base that only forwards the context and attributes used when it is
 * inflated from XML.
 */
package com.bralazo.voicerecorder.ui.fragments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class MainViewPagerFragment extends ConstraintLayout {


    public MainViewPagerFragment(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


}
