/*
 * Fetches the roles of one script and shows them in a dialog that also holds a name field and
 * three buttons. Tapping a row reports that role. 创建 reports the trimmed typed name, 更多角色 asks the
 * host to open the full role list, and 取消 reports that the picker closed. Each response closes any
 * earlier dialog and builds a new one. release dismisses it and drops the callback, so later
 * responses and clicks report nothing.
 */
package com.zaltatro.fanxing.core.module.rolechat.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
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
 * 写剧情时选角色：列出剧本里的角色，点一个即选中；也可打开全部角色列表，或输入一个新角色的名字。
 */
public class RolePickerPresenter {

    /**
     * Each method matches one action in the dialog; onRolePickerClose comes only from 取消, not from
     * a row tap or the other buttons.
     */
    public interface Callback {
        void onRolePickerClose();

        void onExistingRoleSelected(KucyRoleEntity entity);

        void onOpenRoleList();

        void onSubmitCustomRole(String roleName);
    }

    private final Activity activity;
    private Callback callback;
    /**
     * Roles of the last loaded script, in the same order as the listed names, so a row index picks
     * its role.
     */
    private final List<KucyRoleEntity> roles = new ArrayList<>();
    private Dialog dialog;

    public RolePickerPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Loads the roles of the script and shows the picker with them. */
    public void loadRoles(long scriptId) {
        KucyApi.getScriptRoles(scriptId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                KucyScriptRoleListEntity entity = (KucyScriptRoleListEntity) result;
                // Replaced on each load, so switching scripts never mixes the roles of two
                // scripts.
                roles.clear();
                if (entity != null && entity.list != null) {
                    roles.addAll(entity.list);
                }
                show();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                FxToast.show(activity, errorMessage);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(activity, "网络似乎不太好哦");
            }
        });
    }

    private void show() {
        // Skipped once released or while the activity is finishing; the roles are kept, but no
        // dialog appears.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        List<String> names = new ArrayList<>();
        for (KucyRoleEntity role : roles) {
            names.add(role.roleName);
        }
        // Made new for each dialog and captured by the 创建 handler, so the name read is the one
        // typed in this dialog.
        final EditText nameEdit = new EditText(activity);
        nameEdit.setSingleLine();
        nameEdit.setHint("输入新角色的名字");
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择角色")
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // which is the row index; names was built from roles in the same
                                // order, so it maps straight to a role.
                                if (callback != null && which >= 0 && which < roles.size()) {
                                    callback.onExistingRoleSelected(roles.get(which));
                                }
                            }
                        })
                .setView(nameEdit)
                .setPositiveButton("创建", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Example: "  Hero " is reported as "Hero"; a name of only spaces trims to
                        // empty and gives a toast instead.
                        String name = nameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            FxToast.show(activity, "请输入角色名字");
                        } else if (callback != null) {
                            callback.onSubmitCustomRole(name);
                        }
                    }
                })
                .setNeutralButton("更多角色", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onOpenRoleList();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onRolePickerClose();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismiss();
        callback = null;
    }
}
