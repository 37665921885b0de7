/*
 * Forwards each IFAUserSdk call shown to the implementation that SdkRegistry gives for that
 * interface, looked up again on every call through resolveSdk. When no implementation is
 * registered, a short toast is shown and the call does nothing; getUserPanel returns null in that
 * case. Callers reach it through the single eagerly built instance.
 */
package com.zaltatro.fanxing.allinone;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.user.IFAUserSdk;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserInfoCallback;
import com.zaltatro.fanxing.allinone.sdk.user.panel.UserPanel;

public class UserSdkProxy implements IFAUserSdk {

    /**
     * Built when the class loads, so getInstance needs no locking, and the private constructor
     * keeps this the only instance.
     */
    private static UserSdkProxy instance = new UserSdkProxy();

    private UserSdkProxy() {
    }

    public static UserSdkProxy getInstance() {
        return instance;
    }

    /**
     * Calls the registry's provider anew on every call and keeps nothing, so results may differ
     * between calls; each null lookup shows its own toast on the application context.
     */
    private IFAUserSdk resolveSdk() {
        IFAUserSdk sdk = SdkRegistry.getProvider(IFAUserSdk.class).get();
        if (sdk == null) {
            Toast.makeText(AppFacade.getApplication(), "模块未加载", Toast.LENGTH_SHORT).show();
        }
        return sdk;
    }

    @Override
    public void openUserPage(Context context, long userId, NetworkCallbacks.RequestCallback2 callback) {
        IFAUserSdk sdk = resolveSdk();
        if (sdk != null) {
            sdk.openUserPage(context, userId, callback);
        }
    }

    /**
     * Yields null when no implementation is loaded, so callers must check before using the panel.
     */
    @Override
    public UserPanel getUserPanel(Activity activity) {
        IFAUserSdk sdk = resolveSdk();
        UserPanel panel = null;
        if (sdk != null) {
            return sdk.getUserPanel(activity);
        }
        return panel;
    }

    @Override
    public void openUserDialog(Context Context, String flag, boolean isRecommenAddEnable) {
        IFAUserSdk sdk = resolveSdk();
        if (sdk != null) {
            sdk.openUserDialog(Context, flag, isRecommenAddEnable);
        }
    }

    /**
     * The two overloads differ only in the callback type, so a call passing a bare null callback
     * does not compile unless the null is cast.
     */
    @Override
    public void openUserCallback(Context context, long kugouId, final UserInfoCallback callback) {
        IFAUserSdk sdk = resolveSdk();
        if (sdk != null) {
            sdk.openUserCallback(context, kugouId, callback);
        }
    }

    @Override
    public void openUserCallback(Context context, long kugouId, NetworkCallbacks.RequestCallback callback) {
        IFAUserSdk sdk = resolveSdk();
        if (sdk != null) {
            sdk.openUserCallback(context, kugouId, callback);
        }
    }

    @Override
    public void openUserWithCallback(Context context, long kugouId, boolean isPreSend, UserPanel.StatusListener statusListener) {
        IFAUserSdk sdk = resolveSdk();
        if (sdk != null) {
            sdk.openUserWithCallback(context, kugouId, isPreSend, statusListener);
        }
    }
}
