package com.zaltatro.shortvideo.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * The short-video modules' name for {@link DisplayUtils}: sizes, screen and keyboard helpers.
 */
public class DensityUtils extends DisplayUtils {

    /**
     * Focuses the view and asks the input method to show the keyboard for it.
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
