/*
 * Builds, without showing it, a titleless dialog whose only content is a tinted text bubble; a tap
 * on the bubble or outside it closes the dialog. The window is pinned to the screen's top-left
 * corner and, given an anchor, moved to sit just below the anchor's left edge. The caller shows
 * the returned dialog.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * The one-time guide that points at the star market service entry: a bubble below the entry,
 * closed by a tap.
 */
public class StarManageGuideHelper {

    private StarManageGuideHelper() {
    }

    public static Dialog createGuide(Activity activity, View anchor) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView bubble = new TextView(activity);
        bubble.setText(R.string.fx_star_manage_guide_tips);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(0xE6FF5A5F);
        // Converts twelve density-independent pixels to pixels: on a density of 3 the padding is
        // 36 pixels.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(bubble);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, so only the bubble shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            if (anchor != null) {
                int[] location = new int[2];
                // The anchor must already be laid out on screen, or its position and height read
                // as zero and the bubble lands at the top-left corner.
                anchor.getLocationOnScreen(location);
                params.x = location[0];
                params.y = location[1] + anchor.getHeight();
            }
            window.setAttributes(params);
        }
        return dialog;
    }
}
