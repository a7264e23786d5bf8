/*
 * Inflates a toolbar layout into this FrameLayout, keeps public references to its child views, and
 * routes button clicks to two optional listener interfaces. onClick picks the callback by the
 * clicked view's id: the left button and the text right button go to ToolbarClickListener, and the
 * two image right buttons go to RightButtonClickListener. A listener that is still null turns the
 * click into a no-op. The setters change visibility, images, backgrounds and title text or style
 * of the children, so they depend on initViews having run in the constructor. The billing button
 * becomes visible only when both the requested flag and billingAvailable are true.
 */
package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralazo.voicerecorder.App;
import com.bralazo.voicerecorder.R;

/**
 * Title: ToolbarView
 * Description: 自定义Toolbar
 */
public class ToolbarView extends FrameLayout implements View.OnClickListener {

    /**
     * Root of the inflated layout; only the background setters use it.
     */
    public View toolbarLayout;//toolbar布局
    public ImageView leftButton;//toolbar左侧的按钮
    public Button rightButton;//toolbar右侧添加按钮--文字为主
    public ImageView rightButton1;//toolbar右侧添加按钮--图片为主
    public ImageView rightButton2;
    public TextView titleView;//toolbar中间文字控件
    public View divider;
    public ImageView billingButton;//顶部购买按钮

    public ToolbarClickListener toolbarClickListener;
    public RightButtonClickListener rightClickListener;

    /**
     * Defaults to false, so setToolbarRightBtnBillingShow(true) hides the billing button until
     * this is set to true first.
     */
    public boolean billingAvailable; //购买item是否可用

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance gets its children inflated and wired
     * before any setter can run.
     */
    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with this as root attaches the layout's views as children of the toolbar, so
     * findViewById searches inside this view; every field below is null until this has run.
     */
    public final void initViews(Context context) {
        // 将布局文件直接填充到ToolbarView中
        final View view = LayoutInflater.from(context).inflate(R.layout.bz, this);
        // 得到子View对象
        toolbarLayout = view.findViewById(R.id.k8);
        leftButton = view.findViewById(R.id.ud);
        titleView = view.findViewById(R.id.uo);
        rightButton = view.findViewById(R.id.ui);
        rightButton1 = view.findViewById(R.id.uj);
        rightButton2 = view.findViewById(R.id.uk);
        divider = view.findViewById(R.id.uf);
        billingButton = view.findViewById(R.id.ul);

        // 将OnClickListener对象绑定在子View上
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        // The divider starts hidden, and no method in this class makes it visible again.
        divider.setVisibility(View.GONE);

        billingButton.setOnClickListener(this);
    }

    /**
     * 当toolbar有使用控件时的点击事件
     */
    @Override
    public void onClick(View v) {
        // Ids with no case here fall through the switch without any callback.
        switch (v.getId()) {
            case R.id.ud://left button
                if (toolbarClickListener != null) {
                    toolbarClickListener.onLeftClick(v);
                }
                break;

            // The text right button reports through ToolbarClickListener, not
            // RightButtonClickListener, so a caller that sets only the right-button listener never
            // hears about it.
            case R.id.ui://right button
                if (toolbarClickListener != null) {
                    toolbarClickListener.onRightClick(v);
                }
                break;

            case R.id.uj://right button 1
                if (rightClickListener != null) {
                    rightClickListener.onRightButton1Click(v);
                }
                break;

            case R.id.uk://right 2 button
                if (rightClickListener != null) {
                    rightClickListener.onRightButton2Click(v);
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null silences the left and text-right callbacks.
     */
    public void setOnToolbarClickListener(ToolbarClickListener listener) {
        this.toolbarClickListener = listener;
    }

    /**
     * Replaces any earlier listener for the two image right buttons; null silences them.
     */
    public void setOnToolbarRightClickListener(RightButtonClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * 设置toolbar左侧按钮是否显示
     */
    public void setToolbarBackShow(boolean isShow) {
        // Showing the left button clears the title padding. Hiding it applies the same R.dimen.l7
        // offset on both the left and right sides of the title.
        if (isShow) {
            leftButton.setVisibility(VISIBLE);
            titleView.setPadding(0, 0, 0, 0);
        } else {
            leftButton.setVisibility(GONE);
            // The dimension is read through the App, not through this view's own context.
            int padding = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.l7);
            titleView.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 设置toolbar的背景颜色
     */
    public void setToolbarLayoutBackColor(int color) {
        toolbarLayout.setBackgroundColor(color);
    }

    public void setToolbarLayoutBackGround(int drawableRes) {
        toolbarLayout.setBackgroundResource(drawableRes);
    }

    /**
     * 设置Toolbar左侧按钮的图片
     */
    public void setToolbarLeftResources(int res) {
        leftButton.setImageResource(res);
    }

    public void setToolbarLeftResources(Drawable res) {
        leftButton.setImageDrawable(res);
    }

    /**
     * 设置Toolbar左侧按钮的背景样式
     */
    public void setToolbarLeftBackground(int res) {
        leftButton.setBackgroundResource(res);
    }

    public void setToolbarLeftBackground(Drawable res) {
        leftButton.setBackground(res);
    }

    /**
     * 设置toolbar右侧按钮是否显示
     */
    public void setToolbarRightBtnShow(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the row; the same
        // holds for the other show setters.
        rightButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setToolbarRightBtn1Show(boolean isShow) {
        rightButton1.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setToolbarRightBtn1Background(int res) {
        rightButton1.setBackgroundResource(res);
    }

    public void setToolbarRightBtn1Res(int res) {
        rightButton1.setImageResource(res);
    }

    public void setToolbarRightBtn2Show(boolean isShow) {
        rightButton2.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setToolbarRightBtn2Res(int res) {
        rightButton2.setImageResource(res);
    }

    public void setToolbarRightBtnBillingShow(boolean isShow) {
        // Both conditions are needed: isShow true with billingAvailable false still gives GONE.
        billingButton.setVisibility(isShow && billingAvailable ? VISIBLE : GONE);
    }

    /**
     * 设置toolbar中间文字显示
     */
    public void setToolbarTitle(int res) {
        // The string resource is resolved through the App and then handled the same way as a plain
        // title.
        setToolbarTitle(App.getInstance().getString(res));
    }

    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }


    /**
     * 设置toolbar中文字大小,单位为px(默认sp单位)
     */
    public void setToolbarTitleSize(int size) {
        // The value is taken as raw pixels, so passing 42 gives 42px on every screen density
        // instead of being scaled as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置toolbar中文字颜色
     */
    public void setToolbarTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置toolbar中字体
     */
    public void setToolbarTitleType(Typeface typeFace) {
        titleView.setTypeface(typeFace);
    }

    /**
     * 点击接口
     */
    public interface ToolbarClickListener {
        // 左上组件
        void onLeftClick(View view);

        //右上组件
        void onRightClick(View view);
    }

    /**
     * Callbacks for the two image buttons on the right, kept apart from ToolbarClickListener so
     * each group can have its own listener.
     */
    public interface RightButtonClickListener {
        void onRightButton1Click(View view);

        void onRightButton2Click(View view);
    }
}
