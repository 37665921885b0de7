package com.zaltatro.fanxing.allinone.watch.floating;

import android.content.Context;

/**
 * The window that the floating live business shows its view in: the live floating window under
 * the business's name.
 */
public class FloatingWindow extends LiveFloatWindow {

    public interface DragCallback extends LiveFloatWindow.DragCallback {
    }

    public FloatingWindow(Context context) {
        super(context);
    }
}
