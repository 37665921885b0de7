package com.zaltatro.fanxing.allinone.provider.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.adapter.toast.ToastAdapter;

/**
 * Makes the app's toasts: the text, shown for the duration at the given offset from the bottom
 * centre. width and height are the size the caller wants; the platform toast sizes itself.
 */
public class ToastProvider implements ToastAdapter {

    @Override
    public Toast makeToast(Context context, String text, int duration, int xOffset, int yOffset, int width, int height) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (xOffset != 0 || yOffset != 0) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
        }
        return toast;
    }
}
