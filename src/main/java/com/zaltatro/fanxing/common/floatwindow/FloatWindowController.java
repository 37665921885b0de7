package com.zaltatro.fanxing.common.floatwindow;

import android.view.View;

/**
 * The main frame's float window: shown over the anchor's bottom area above the given offset.
 */
public interface FloatWindowController {
    void setBottomOffset(int offset);

    void show(View anchor, boolean animate);

    void dismiss();

    void release();
}
