/*
 * Sends a typed role name to the server to create a role. On success it builds a KucyRoleEntity
 * from the returned id and image id plus the name as typed, and hands it to the callback. A
 * failure shows a toast. After release the callback is null, so a late response neither reports
 * nor shows a toast.
 */
package com.zaltatro.fanxing.core.module.rolechat.presenter;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;

/**
 * 自定义角色：把输入的名字交给服务端创建角色，成功后交给 {@link Callback#onCustomRoleSelected}。
 */
public class TextPresenter {

    public interface Callback {
        void onCustomRoleSelected(KucyRoleEntity entity);
    }

    private final Activity activity;
    private Callback callback;

    public TextPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void input(final String roleName) {
        KucyApi.addRole(roleName, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                KucyAddRoleEntity added = (KucyAddRoleEntity) result;
                // A null result or a released presenter ends here silently, with no toast.
                if (callback == null || added == null) {
                    return;
                }
                KucyRoleEntity role = new KucyRoleEntity();
                role.roleId = added.roleId;
                role.roleImgId = added.roleImgId;
                // The name comes from the argument captured by this callback, not from the server
                // response.
                role.roleName = roleName;
                callback.onCustomRoleSelected(role);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Toasts are skipped after release too, so a closed host shows no error.
                if (callback != null) {
                    FxToast.show(activity, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    FxToast.show(activity, "网络似乎不太好哦");
                }
            }
        });
    }

    public void release() {
        callback = null;
    }
}
