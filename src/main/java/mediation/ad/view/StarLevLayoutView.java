/*
 * Shows a horizontal row of five star images whose lit count is set by setRate; both constructors
 * build the row and start it with no stars lit.
 */
package mediation.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars; setRate fills the first ones.
 */
public class StarLevLayoutView extends LinearLayout {
    public StarLevLayoutView(Context context) {
        this(context, null);
    }

    public StarLevLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            addView(new ImageView(context));
        }
        setRate(0);
    }

    public void setRate(int rate) {
        // Star i is lit when i < rate, so a rate of 3 lights the first three, 0 or less lights
        // none, and 5 or more lights all five.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rate
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
