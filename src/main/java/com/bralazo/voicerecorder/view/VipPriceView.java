/*
 * Shows a price string split into a non-digit prefix and a numeric amount, using two TextViews
 * that sit either side by side or stacked. onMeasure passes the width inside the padding to
 * measureContent. That method measures both children at the normal text sizes, and if their
 * combined width with margins does not fit, it sets compact and measures again at the smaller
 * compact sizes. onLayout reads compact to choose between a stacked, horizontally centred pair and
 * a single row placed at the bottom of the view, mirrored for right-to-left. compact is shared
 * state between measuring and layout, so its value is only current after a measure pass.
 */
package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.voicerecorder.R;

import app.Styleable;
import app.util.ScreenUtil;

public class VipPriceView extends LinearLayout {
    /**
     * Written by measureContent during measuring and read by onLayout to pick the arrangement.
     */
    public boolean compact = false;
    public TextView prefixView;
    public TextView amountView;

    /**
     * Text sizes in pixels: dp defaults converted in initAttributes and overridden by styled
     * attributes when those are present.
     */
    public int prefixNormalSize;
    public int amountNormalSize;
    public int prefixCompactSize;
    public int amountCompactSize;

    public VipPriceView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VipPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public VipPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    /**
     * Example: availableWidth 200 with a prefix 60 wide and an amount 150 wide gives 210 > 200, so
     * compact becomes true and both children are measured again at the compact sizes.
     */
    public final int measureContent(int availableWidth, int widthMeasureSpec, int heightMeasureSpec) {
        // Resetting to the normal sizes first keeps an earlier compact pass from shrinking the
        // text used for the fit test.
        prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefixNormalSize);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountNormalSize);

        measureChildWithMargins(prefixView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(amountView, widthMeasureSpec, 0, heightMeasureSpec, 0);

        int prefixViewWidth = getMeasuredWidthWithMargins(prefixView);
        int prefixViewHeight = getMeasuredHeightWithMargins(prefixView);
        int amountViewWidth = getMeasuredWidthWithMargins(amountView);
        int amountViewHeight = getMeasuredHeightWithMargins(amountView);

        if (prefixViewWidth + amountViewWidth <= availableWidth) {
            // horizontal
            this.compact = false;
            // Side by side, the content height is the taller of the two children.
            return Math.max(prefixViewHeight, amountViewHeight);
        } else {
            this.compact = true;

            prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, prefixCompactSize);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountCompactSize);

            measureChildWithMargins(prefixView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            measureChildWithMargins(amountView, widthMeasureSpec, 0, heightMeasureSpec, 0);

            // vertical
            return prefixViewHeight + amountViewHeight;
        }
    }

    /**
     * The cast holds because both children were inflated with this LinearLayout as parent, which
     * gives them LinearLayout.LayoutParams.
     */
    public int getMeasuredHeightWithMargins(View view) {
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
    }

    /**
     * The dp defaults are set first, so any attribute missing from the XML keeps its default when
     * read from the TypedArray.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        prefixNormalSize = ScreenUtil.dpToPx(14);
        amountNormalSize = ScreenUtil.dpToPx(20);
        prefixCompactSize = ScreenUtil.dpToPx(12);
        amountCompactSize = ScreenUtil.dpToPx(14);

        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.VipPriceView);
        prefixNormalSize = ta.getDimensionPixelOffset(2, prefixNormalSize);
        amountNormalSize = ta.getDimensionPixelOffset(0, amountNormalSize);
        prefixCompactSize = ta.getDimensionPixelOffset(3, prefixCompactSize);
        amountCompactSize = ta.getDimensionPixelOffset(1, amountCompactSize);
        ta.recycle();

        // attachToRoot is false so that each child can be added explicitly, prefix first and
        // amount second, using layout params generated for this layout.
        prefixView = (TextView) LayoutInflater.from(context).inflate(R.layout.ez, this, false);
        amountView = (TextView) LayoutInflater.from(context).inflate(R.layout.ey, this, false);
        addView(prefixView);
        addView(amountView);
    }

    /**
     * Splits at the first character Character.isDigit accepts. For example, "US$12.99" gives
     * prefix "US$" and amount "12.99", and "12" gives an empty prefix. Null, empty or digit-free
     * input returns false and leaves both texts unchanged.
     */
    public boolean setPrice(String price) {
        try {
            if (price != null && price.length() > 0) {
                char[] chars = price.toCharArray();

                int firstDigitIndex = -1;
                for (int i = 0; i < chars.length; i++) {
                    if (Character.isDigit(chars[i])) {
                        firstDigitIndex = i;
                        break;
                    }
                }

                if (firstDigitIndex != -1) {
                    CharSequence prefix = price.subSequence(0, firstDigitIndex);
                    CharSequence amount = price.subSequence(firstDigitIndex, price.length());
                    prefixView.setText(prefix);
                    amountView.setText(amount);
                    // New text can change the widths and so flip compact, which is why a full
                    // layout is requested and not just a redraw.
                    requestLayout();
                    invalidate();
                    return true;
                }
            }
        } catch (Exception e) {
            // invalid price string, just return false
        }

        return false;
    }

    public int getMeasuredWidthWithMargins(View view) {
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        LayoutParams prefixViewLayoutParams = (LayoutParams) prefixView.getLayoutParams();
        int prefixViewWidth = getMeasuredWidthWithMargins(prefixView);
        int prefixViewHeight = getMeasuredHeightWithMargins(prefixView);

        int amountViewWidth = getMeasuredWidthWithMargins(amountView);
        int amountViewHeight = getMeasuredHeightWithMargins(amountView);

        LayoutParams amountViewLayoutParams = (LayoutParams) amountView.getLayoutParams();

        if (compact) {
            int left;
            int top;

            // restHeight is the free space left over, and it pushes both children down so the
            // stacked pair ends at the bottom edge.
            int restHeight = this.getHeight() - (amountViewHeight + prefixViewHeight);

            // Each child is centred on its own width: a view 300 wide and a prefix 60 wide give
            // left = leftMargin + 120.
            left = prefixViewLayoutParams.leftMargin + (this.getWidth() - prefixViewWidth) / 2;
            top = prefixViewLayoutParams.topMargin + restHeight;
            prefixView.layout(left, top, left + prefixView.getMeasuredWidth(), top + prefixView.getMeasuredHeight());

            left = amountViewLayoutParams.leftMargin + (this.getWidth() - amountViewWidth) / 2;
            top = amountViewLayoutParams.topMargin + restHeight + prefixViewHeight;
            amountView.layout(left, top, left + amountView.getMeasuredWidth(), top + amountView.getMeasuredHeight());
        } else {
            // The free width is split equally on both sides, and start puts the row at the bottom.
            // Each child is centred vertically within the taller child's height. Example in LTR:
            // width 300, prefix 60, amount 140 gives restWidth 100 and marginHorizontal 50, so the
            // prefix starts at 50 and the amount at 110, plus their left margins.
            int maxHeight = Math.max(prefixViewHeight, amountViewHeight);
            int restWidth = this.getWidth() - prefixViewWidth - amountViewWidth;
            int marginHorizontal = restWidth / 2;
            int start = this.getHeight() - maxHeight;

            boolean rtl = (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL);
            int left;
            int top;
            // In right-to-left layouts the prefix is placed on the right and the amount on the
            // left.
            if (rtl) {
                // 布局有反转
                // prefix
                left = this.getWidth() - prefixViewWidth + prefixViewLayoutParams.leftMargin - marginHorizontal;
                top = start + prefixViewLayoutParams.topMargin + (maxHeight - prefixViewHeight) / 2;
                prefixView.layout(left, top, left + prefixView.getMeasuredWidth(), top + prefixView.getMeasuredHeight());

                // amount
                left = marginHorizontal + amountViewLayoutParams.rightMargin;
                top = start + amountViewLayoutParams.topMargin + (maxHeight - amountViewHeight) / 2;
                amountView.layout(left, top, left + amountView.getMeasuredWidth(), top + amountView.getMeasuredHeight());
            } else {
                // prefix
                left = marginHorizontal + prefixViewLayoutParams.leftMargin;
                top = start + prefixViewLayoutParams.topMargin + (maxHeight - prefixViewHeight) / 2;
                prefixView.layout(left, top, left + prefixView.getMeasuredWidth(), top + prefixView.getMeasuredHeight());

                // amount
                left = (marginHorizontal + prefixViewWidth) + amountViewLayoutParams.leftMargin;
                top = start + amountViewLayoutParams.topMargin + (maxHeight - amountViewHeight) / 2;
                amountView.layout(left, top, left + amountView.getMeasuredWidth(), top + amountView.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取测量模式与大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The width offered to the content excludes the start and end padding.
        measureContent(widthSize - getPaddingStart() - getPaddingEnd(), widthMeasureSpec, heightMeasureSpec);

        // The view always reports the spec sizes it was given, whatever the mode, so its size does
        // not depend on the measured children.
        setMeasuredDimension(widthSize, heightSize);
    }
}
