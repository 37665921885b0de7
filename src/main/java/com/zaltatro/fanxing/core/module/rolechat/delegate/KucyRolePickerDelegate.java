/*
 * Lets the user pick a script role from a dialog or ask for a new one by name. show fetches the
 * first page of roles and then opens the dialog whatever the outcome. A failed load shows the
 * roles kept from an earlier load, or an empty list. Tapping a role reports it. "创建" with a
 * non-empty trimmed name closes the dialog and reports the name, and "取消" reports a cancel.
 * release marks the delegate as done, closes the dialog and drops the listener, so a network reply
 * that arrives later opens nothing.
 */
package com.zaltatro.fanxing.core.module.rolechat.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptRoleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择剧本角色：列出已有的角色，点一个即选中；也可以输入一个新角色的名字，交给
 * {@link OnRolePickListener#onRoleRequest} 去创建。
 */
public class KucyRolePickerDelegate {

    public interface OnRolePickListener {
        void onRolePicked(KucyRoleEntity role);

        void onRoleRequest(String roleName);

        void onRolePickCancel();
    }

    /**
     * Only page 1 is ever requested, so at most this many roles are listed.
     */
    private static final int PAGE_SIZE = 50;

    private final Context context;
    private OnRolePickListener listener;
    private final List<KucyRoleEntity> roles = new ArrayList<>();
    private Dialog dialog;
    private boolean released;

    public KucyRolePickerDelegate(Context context, OnRolePickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Loads the roles and shows them; the dialog opens once the list is there. */
    public void show() {
        KucyApi.getRoleList(1, PAGE_SIZE, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                KucyScriptRoleListEntity entity = (KucyScriptRoleListEntity) result;
                roles.clear();
                if (entity != null && entity.list != null) {
                    roles.addAll(entity.list);
                }
                showDialog();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // roles is not cleared on failure, so roles from an earlier successful load are
                // shown again.
                showDialog();
            }

            @Override
            public void onNetworkError() {
                showDialog();
            }
        });
    }

    private void showDialog() {
        // Skipped after release or while the Activity is finishing, since a dialog cannot be shown
        // on a window that is going away.
        if (released || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Closes a dialog left from an earlier show, so repeated show calls leave a single dialog
        // open.
        dismiss();
        List<String> names = new ArrayList<>();
        for (KucyRoleEntity role : roles) {
            names.add(role.roleName);
        }
        final EditText nameEdit = new EditText(context);
        nameEdit.setSingleLine();
        nameEdit.setHint("输入新角色的名字");
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择角色")
                .setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // The names list was built from roles in the same order, so which
                                // maps straight to roles.get(which); the range check guards
                                // against a position outside the list.
                                if (listener != null && which >= 0 && which < roles.size()) {
                                    listener.onRolePicked(roles.get(which));
                                }
                            }
                        })
                .setView(nameEdit)
                .setPositiveButton("创建", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onRolePickCancel();
                        }
                    }
                })
                .create();
        // getButton only returns the button once the dialog has been shown, so show must come
        // before the listener is replaced.
        dialog.show();
        // The button's own listener keeps the dialog open while the name is empty.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    FxToast.show(context, "请输入角色名字");
                    return;
                }
                // Closes the dialog before reporting, so the listener can open other UI straight
                // away.
                dismiss();
                if (listener != null) {
                    listener.onRoleRequest(name);
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        // showDialog checks this flag, so a pending reply from show no longer opens a dialog.
        released = true;
        dismiss();
        listener = null;
    }
}
