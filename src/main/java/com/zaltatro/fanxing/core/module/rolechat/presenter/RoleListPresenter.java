/*
 * Fetches the first page of up to 50 roles and, once it arrives, shows their names in a list
 * dialog; a tap hands the matching role to the callback. A failure shows a toast instead of the
 * dialog. Each show call fetches again and replaces the earlier dialog. release dismisses the
 * dialog and drops the callback, so a late response shows nothing.
 */
package com.zaltatro.fanxing.core.module.rolechat.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptRoleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部角色列表：点一个即选中，交给 {@link Callback#onRoleSelected}。
 */
public class RoleListPresenter {

    public interface Callback {
        void onRoleSelected(KucyRoleEntity entity);
    }

    /**
     * Only page 1 is ever requested, so roles past this count are not listed.
     */
    private static final int PAGE_SIZE = 50;

    private final Activity activity;
    private Callback callback;
    private final List<KucyRoleEntity> roles = new ArrayList<>();
    private Dialog dialog;

    public RoleListPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Loads the roles and shows them. */
    public void show() {
        KucyApi.getRoleList(1, PAGE_SIZE, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                KucyScriptRoleListEntity entity = (KucyScriptRoleListEntity) result;
                // The list is replaced, not added to, because each show fetches page 1 again.
                roles.clear();
                if (entity != null && entity.list != null) {
                    roles.addAll(entity.list);
                }
                showDialog();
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

    private void showDialog() {
        // A released presenter or a finishing activity gets no dialog; the loaded roles stay in
        // the list.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        // Closes a dialog left from an earlier show, so only one is open at a time.
        dismiss();
        List<String> names = new ArrayList<>();
        for (KucyRoleEntity role : roles) {
            names.add(role.roleName);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("全部角色")
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // which is the tapped row's index in names, and names was built
                                // from roles in the same order, so it indexes roles directly.
                                if (callback != null && which >= 0 && which < roles.size()) {
                                    callback.onRoleSelected(roles.get(which));
                                }
                            }
                        })
                .setNegativeButton("取消", null)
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
