/*
 * Dialog that keeps at most one instance of this class on screen, tracked in the static showing
 * field. show returns early for a finishing activity, then checks the dialog currently showing. A
 * higher-priority dialog blocks this one, while an equal or lower one is dismissed first. dismiss
 * clears the field only when it points at this dialog.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 互斥弹窗：同一时间只显示一个。显示时先关掉正在显示的那个（优先级更高的除外，那时本弹窗不显示）。
 */
public class ExclusionDialog extends Dialog {

    private static ExclusionDialog showing;
    private final int priority;

    public ExclusionDialog(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    public ExclusionDialog(Context context, int themeResId, int priority) {
        super(context, themeResId);
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ExclusionDialog current = showing;
        if (current != null && current != this && current.isShowing()) {
            // With equal priorities the newer dialog wins: a priority-2 dialog replaces another
            // priority-2 dialog, but not a priority-3 one.
            if (current.priority > priority) {
                return;
            }
            current.dismiss();
        }
        showing = this;
        super.show();
    }

    @Override
    public void dismiss() {
        if (showing == this) {
            showing = null;
        }
        super.dismiss();
    }
}
