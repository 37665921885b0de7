/*
 * Builds the permission-refused dialog from a plain BaseTipDialog and fills its protected views in
 * place instead of going through the Builder. with only stores the context. Each call to create
 * makes a new dialog that is not yet shown, and both of its buttons pass that dialog to the
 * listener.
 */
package com.zaltatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;

/**
 * Tells the user that a permission was refused and offers to open the settings.
 */
public class PermissionGuideDialog {
    private final Context context;

    private PermissionGuideDialog(Context context) {
        this.context = context;
    }

    public static PermissionGuideDialog with(Context context) {
        return new PermissionGuideDialog(context);
    }

    /**
     * The positive button ("去设置") calls onOKClick, the negative one onCancelClick.
     */
    public Dialog create(final DialogCallbacks.DialogClickListener listener) {
        // The base constructor is protected, and this class can call it directly because it shares
        // the package.
        final BaseTipDialog dialog = new BaseTipDialog(context);
        dialog.titleView.setText("权限申请");
        dialog.messageView.setText("权限被拒绝，请前往设置页面开启相应权限");
        dialog.positiveButton.setText("去设置");
        dialog.positiveButton.setVisibility(View.VISIBLE);
        // Both buttons have to be made visible here, because the constructor hides them and no
        // Builder call shows them. The negative button keeps its default label.
        dialog.negativeButton.setVisibility(View.VISIBLE);
        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener is null, a click does nothing, and that includes not
                // dismissing the dialog.
                if (listener != null) {
                    listener.onOKClick(dialog);
                }
            }
        });
        dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(dialog);
                }
            }
        });
        return dialog;
    }
}
