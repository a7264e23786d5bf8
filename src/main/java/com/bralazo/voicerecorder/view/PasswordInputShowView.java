/*
 * Shows a four-cell PIN entry row, where each cell has a text, an image and an underline, and one
 * shared cursor, position, picks the cell that changes next. initView builds three parallel lists
 * indexed by cell, so addDigit, setPassword, removeDigit, reset and showError can walk them with a
 * single index. setPassword shows a digit briefly and posts that cell's clear task 200 ms later.
 * Every call that touches a cell first cancels that cell's pending task, so a late clear cannot
 * overwrite the new state. Starting from reset, the synchronized calls keep position between -1
 * and 4.
 */
package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.voicerecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of four password digit cells with their underlines.
 */
public class PasswordInputShowView extends LinearLayout {

    public TextView text1, text2, text3, text4;
    public ImageView image1, image2, image3, image4;
    public List<TextView> digitTexts = new ArrayList<>();
    public List<ImageView> digitImages = new ArrayList<>();
    /**
     * One clear task per cell, in cell order; each blanks its cell's text and sets its image to
     * drawable gf, and setPassword is the only caller that posts them.
     */
    public List<Runnable> clearTasks = new ArrayList<>();
    /**
     * Index of the next cell to fill: 0 to 3 accept input, 4 means all cells are filled and
     * further input is dropped, and -1 is left by removeDigit on an empty row.
     */
    public int position = 0;
    public View line1, line2, line3, line4;
    public PasswordInputShowView(Context context) {
        this(context, null);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this view as parent attaches the layout's children to the row, so the
        // lookups below find them among its children.
        View root =  LayoutInflater.from(context).inflate(R.layout.bv, this);
        this.setOrientation(HORIZONTAL);
        text1 = root.findViewById(R.id.vn);
        text2 = root.findViewById(R.id.vo);
        text3 = root.findViewById(R.id.vp);
        text4 = root.findViewById(R.id.vq);
        line1 = root.findViewById(R.id.wy);
        line2 = root.findViewById(R.id.wz);
        line3 = root.findViewById(R.id.x0);
        line4 = root.findViewById(R.id.x1);
        image1 = root.findViewById(R.id.j9);
        image2 = root.findViewById(R.id.j_);
        image3 = root.findViewById(R.id.ja);
        image4 = root.findViewById(R.id.jb);

        Runnable clearCell1 = new Runnable() {
            @Override
            public void run() {
                PasswordInputShowView.getText1(PasswordInputShowView.this).setText(null);
                PasswordInputShowView.getImage1(PasswordInputShowView.this).setImageResource(R.drawable.gf);
            }
        };
        Runnable clearCell2 = new Runnable() {
            @Override
            public void run() {
                PasswordInputShowView.getText2(PasswordInputShowView.this).setText(null);
                PasswordInputShowView.getImage2(PasswordInputShowView.this).setImageResource(R.drawable.gf);
            }
        };
        Runnable clearCell3 = new Runnable() {
            @Override
            public void run() {
                PasswordInputShowView.getText3(PasswordInputShowView.this).setText(null);
                PasswordInputShowView.getImage3(PasswordInputShowView.this).setImageResource(R.drawable.gf);
            }
        };
        Runnable clearCell4 = new Runnable() {
            @Override
            public void run() {
                PasswordInputShowView.getText4(PasswordInputShowView.this).setText(null);
                PasswordInputShowView.getImage4(PasswordInputShowView.this).setImageResource(R.drawable.gf);
            }
        };
        // The lists are filled in the same cell order, so index i in each refers to one cell;
        // reset runs only once they are complete, since it loops over them.
        digitTexts.add(text1);
        digitTexts.add(text2);
        digitTexts.add(text3);
        digitTexts.add(text4);
        digitImages.add(image1);
        digitImages.add(image2);
        digitImages.add(image3);
        digitImages.add(image4);
        clearTasks.add(clearCell1);
        clearTasks.add(clearCell2);
        clearTasks.add(clearCell3);
        clearTasks.add(clearCell4);
        reset();
    }

    /**
     * Writes c into the cell at position with drawable gh and advances; unlike setPassword it
     * posts no clear task, so the digit stays. At position 4 nothing changes.
     */
    public synchronized void addDigit(String c) {
        if (position == -1) {
            position = 0;
        }
        if (position >= 0 && position < digitTexts.size()) {
            TextView textView = digitTexts.get(position);
            ImageView imageView = digitImages.get(position);
            imageView.setImageResource(R.drawable.gh);
            textView.setText(c);
            // Cancels a clear task that setPassword may have posted for this cell, which would
            // otherwise blank the digit just written.
            textView.removeCallbacks(clearTasks.get(position));
            position++;
        }
    }

    public synchronized void removeDigit() {
        // Decrements before the range check, so a call at position 0 leaves -1 and changes no
        // cell; further calls keep -1. addDigit and setPassword map -1 back to 0.
        position = Math.max(position - 1, -1);
        if (position < 0 || position >= digitTexts.size()) return; // 明确不删除
        for (int i = 0; i < digitTexts.size(); i++) {
            TextView textView = digitTexts.get(i);
            ImageView imageView = digitImages.get(i);
            // Cells at or after the new position show gh, earlier cells gf, all with no text;
            // going from 3 to 2 gives gf on cells 0 and 1 and gh on cells 2 and 3.
            if (i >= position) {
                imageView.setImageResource(R.drawable.gh);
                textView.setText(null);
                textView.removeCallbacks(clearTasks.get(i));
            } else {
                imageView.setImageResource(R.drawable.gf);
                textView.setText(null);
                textView.removeCallbacks(clearTasks.get(i));
            }
        }
    }


    public synchronized void reset() {
        for (int i = 0; i < digitTexts.size(); i++) {
            digitImages.get(i).setImageResource(R.drawable.gh);
            digitTexts.get(i).setText(null);
            digitTexts.get(i).removeCallbacks(clearTasks.get(i));
        }
        position = 0;
        setLineState(false);
    }

    /**
     * Show error.
     */
    public synchronized void showError(){
        // Each cell gets drawable gg and no text, and position returns to 0 so the next entry
        // starts at the first cell.
        for (int i = 0; i < digitTexts.size(); i++) {
            digitImages.get(i).setImageResource(R.drawable.gg);
            digitTexts.get(i).setText(null);
            digitTexts.get(i).removeCallbacks(clearTasks.get(i));
        }
        position = 0;
        setLineState(true);
    }

    /**
     * Sets line state.
     */
    public void setLineState(boolean isError){
        // isError selects gr for the underline background, otherwise gq.
        int background = R.drawable.gq;
        if (isError) {
            background = R.drawable.gr;
        }
        line1.setBackgroundResource(background);
        line2.setBackgroundResource(background);
        line3.setBackgroundResource(background);
        line4.setBackgroundResource(background);
    }

    /**
     * Sets password.
     */
    public synchronized void setPassword(String password) {
        // Shows password in the cell at position, removing its image, until the clear task sets gf
        // after 200 ms; earlier cells get gf and later cells gh. At position 1, setPassword("5")
        // shows "5" in cell 1 and moves position to 2; at 4 nothing changes.
        if (position == -1) {
            position = 0;
        }
        if (position >= 0 && position < digitTexts.size()) {
            for (int i = 0; i < digitTexts.size(); i++) {
                TextView textView = digitTexts.get(i);
                ImageView imageView = digitImages.get(i);
                if (i > position) {
                    imageView.setImageResource(R.drawable.gh);
                    textView.setText(null);
                    textView.removeCallbacks(clearTasks.get(i));
                } else if (i >= position) {
                    imageView.setImageDrawable(null);
                    textView.setText(password);
                    // Cancelling before posting leaves at most one pending clear per cell, so a
                    // cell hit again waits a fresh 200 ms.
                    textView.removeCallbacks(clearTasks.get(i));
                    textView.postDelayed(clearTasks.get(i), 200);
                } else {
                    imageView.setImageResource(R.drawable.gf);
                    textView.setText(null);
                    textView.removeCallbacks(clearTasks.get(i));
                }
            }
            position++;
        }
    }

    /**
     * These getters read the fields when called, so each clear task acts on the views the fields
     * hold at the time it runs.
     */
    public static TextView getText1(PasswordInputShowView view) {
        return view.text1;
    }

    public static ImageView getImage1(PasswordInputShowView view) {
        return view.image1;
    }

    public static TextView getText2(PasswordInputShowView view) {
        return view.text2;
    }

    public static ImageView getImage2(PasswordInputShowView view) {
        return view.image2;
    }

    public static TextView getText3(PasswordInputShowView view) {
        return view.text3;
    }

    public static ImageView getImage3(PasswordInputShowView view) {
        return view.image3;
    }

    public static TextView getText4(PasswordInputShowView view) {
        return view.text4;
    }

    public static ImageView getImage4(PasswordInputShowView view) {
        return view.image4;
    }


}
