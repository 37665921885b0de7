/*
 * A BaseTipDialog type whose builder returns PermissionTipDialog instances and adds no behaviour
 * of its own.
 */
package com.zaltatro.common.widget;

import android.content.Context;

public class PermissionTipDialog extends BaseTipDialog {
    protected PermissionTipDialog(Context context) {
        super(context);
    }

    public static Builder<PermissionTipDialog> builder(Context context) {
        return new Builder<>(new PermissionTipDialog(context));
    }
}
