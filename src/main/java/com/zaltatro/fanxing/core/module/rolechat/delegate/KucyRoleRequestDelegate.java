/*
 * Asks the server to add a role with the given name. On success it builds a KucyRoleEntity from
 * the returned role id and image id plus the requested name, and hands it to the listener. On
 * failure it shows a toast instead. release drops the listener, so a reply that arrives later does
 * nothing, not even a toast.
 */
package com.zaltatro.fanxing.core.module.rolechat.delegate;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyAddRoleEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;

/**
 * 按名字创建一个剧本角色，成功后把角色交给 {@link OnRoleRequestListener#onRoleLoaded}。
 */
public class KucyRoleRequestDelegate {

    public interface OnRoleRequestListener {
        void onRoleLoaded(KucyRoleEntity role);
    }

    private final Context context;
    private OnRoleRequestListener listener;

    public KucyRoleRequestDelegate(Context context, OnRoleRequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void request(final String roleName) {
        KucyApi.addRole(roleName, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                KucyAddRoleEntity added = (KucyAddRoleEntity) result;
                // After release, or when the result is null, nothing is reported.
                if (listener == null || added == null) {
                    return;
                }
                KucyRoleEntity role = new KucyRoleEntity();
                role.roleId = added.roleId;
                role.roleImgId = added.roleImgId;
                // The name comes from the request, since only the ids are read from the reply.
                role.roleName = roleName;
                listener.onRoleLoaded(role);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // The toast is shown only while a listener is set, so errors stay silent after
                // release.
                if (listener != null) {
                    FxToast.show(context, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (listener != null) {
                    FxToast.show(context, "网络似乎不太好哦");
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
