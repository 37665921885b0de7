/*
 * A BaseTipDialog type whose builder hands back TipDialog instances and adds no behaviour.
 */
package com.zaltatro.common.widget;

import android.content.Context;

public class TipDialog extends BaseTipDialog {
    protected TipDialog(Context context) {
        super(context);
    }

    public static Builder<TipDialog> builder(Context context) {
        return new Builder<>(new TipDialog(context));
    }
}
