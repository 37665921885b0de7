/*
 * Builds the keyboard in code and attaches it to the container in a hidden state. Each row is a
 * horizontal LinearLayout, and the rows are stacked in a vertical one. Every click goes through
 * onKey to the listener: the key labelled DELETE calls onKeyDelete, and every other label, the
 * cancel text included, goes to onKeyInput. show, hide and isShowing do nothing until init has
 * built the keyboard. The listener is read at click time, so it may be set before or after init.
 */
package com.zaltatro.fanxing.allinone.watch.input.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;

/**
 * A number keyboard drawn in the page instead of the system one: rows 1-9, then cancel, 0 and
 * delete. init puts it into the container (hidden); show and hide switch it.
 */
public class KeyboardHelper {
    /**
     * This is both the delete button's label and the text onKey matches on, so changing it changes
     * both.
     */
    private static final String DELETE = "删除";

    private final View container;
    private final Context context;
    private KeyInputListener listener;
    private LinearLayout keyboard;

    public KeyboardHelper(View container, Context context) {
        this.container = container;
        this.context = context;
    }

    public void setListener(KeyInputListener listener) {
        this.listener = listener;
    }

    public void init() {
        // A second call returns early, so a second keyboard is never added. A container that is
        // not a ViewGroup leaves keyboard null, and show, hide and isShowing then do nothing or
        // answer false.
        if (keyboard != null || !(container instanceof ViewGroup)) {
            return;
        }
        String cancel = context.getString(R.string.fa_fastlogin_mobile_code_cancel);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {cancel, "0", DELETE}};
        keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            // Each click listener keeps its own button's label through this final variable.
            for (final String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                // Width 0 with weight 1 splits each row into three equal columns.
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            keyboard.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // GONE rather than INVISIBLE, so the keyboard takes no space until show is called.
        keyboard.setVisibility(View.GONE);
        ((ViewGroup) container).addView(keyboard, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onKey(String key) {
        // With no listener set, clicks are dropped.
        if (listener == null) {
            return;
        }
        if (DELETE.equals(key)) {
            listener.onKeyDelete();
        } else {
            listener.onKeyInput(key);
        }
    }

    public void show() {
        if (keyboard != null) {
            keyboard.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (keyboard != null) {
            keyboard.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return keyboard != null && keyboard.getVisibility() == View.VISIBLE;
    }
}
