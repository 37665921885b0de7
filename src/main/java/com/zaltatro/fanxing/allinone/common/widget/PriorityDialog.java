/*
 * All instances share one static top pointer, and each dialog links to the one waiting beneath it,
 * so levels never rise down the chain. show either takes the top, hiding a showing old top and
 * chaining it beneath, or slots in below a higher level without showing. dismiss pops the top and
 * shows the next one, or unlinks a waiting dialog.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 带层级的对话框：level 越大越靠前，同一时刻只显示层级最高的一个，低层级的在高层级关闭后再显示
 */
public class PriorityDialog extends Dialog {
    private static PriorityDialog top;

    private final short level;
    private PriorityDialog below;

    public PriorityDialog(Context context, int themeResId, short level) {
        super(context, themeResId);
        this.level = level;
    }

    @Override
    public void show() {
        if (top != null && top != this && top.isShowing()) {
            // Equal levels do not wait: the newer dialog hides the current one.
            if (top.level > level) {
                // 等更高层级的关闭后再显示
                PriorityDialog p = top;
                // Example: with the chain 5→3, showing level 4 stops at 5, which gives 5→4→3.
                while (p.below != null && p.below.level >= level) {
                    p = p.below;
                }
                below = p.below;
                p.below = this;
                return;
            }
            top.hide();
            below = top;
        }
        top = this;
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (top == this) {
            top = null;
            PriorityDialog next = below;
            below = null;
            if (next != null) {
                next.show();
            }
        } else if (top != null) {
            for (PriorityDialog p = top; p.below != null; p = p.below) {
                if (p.below == this) {
                    p.below = below;
                    below = null;
                    break;
                }
            }
        }
    }
}
