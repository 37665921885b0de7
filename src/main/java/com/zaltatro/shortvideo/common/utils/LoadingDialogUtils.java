/*
 * Builds the loading dialog's view in code, with sizes scaled by screen density, then sets up the
 * window.
 */
package com.zaltatro.shortvideo.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * The short-video pages' loading dialog: a spinner over a line of text (R.id.tvLoad, which the
 * caller may set), not cancelable by an outside touch; made but not shown.
 */
public class LoadingDialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        // 16 dp is turned into pixels and truncated by the cast; for example, density 2.0 gives 32
        // px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // Black with alpha 0xCC (204 of 255), so the panel is about 80% opaque.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        // With this id, a caller can find the label through dialog.findViewById(R.id.tvLoad).
        text.setId(R.id.tvLoad);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        content.addView(text);

        Dialog dialog = new Dialog(context);
        // This must come before setContentView; Android throws if a window feature is requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the dark panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
