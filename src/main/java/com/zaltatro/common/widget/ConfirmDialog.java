/*
 * A BaseTipDialog type whose builder hands back ConfirmDialog instances and adds no behaviour of
 * its own.
 */
package com.zaltatro.common.widget;

import android.content.Context;

public class ConfirmDialog extends BaseTipDialog {
    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static Builder<ConfirmDialog> builder(Context context) {
        return new Builder<>(new ConfirmDialog(context));
    }
}
