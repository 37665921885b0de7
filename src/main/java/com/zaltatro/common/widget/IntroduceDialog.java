/*
 * A BaseTipDialog type whose builder hands back IntroduceDialog instances and adds no behaviour of
 * its own.
 */
package com.zaltatro.common.widget;

import android.content.Context;

public class IntroduceDialog extends BaseTipDialog {
    protected IntroduceDialog(Context context) {
        super(context);
    }

    public static Builder<IntroduceDialog> builder(Context context) {
        return new Builder<>(new IntroduceDialog(context));
    }
}
