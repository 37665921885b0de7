/*
 * Declares the user module's calls; FAUserSdk implements them and registers itself in SdkRegistry
 * under this interface, so callers reach it by that key.
 */
package com.zaltatro.fanxing.allinone.sdk.user;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.sdk.SdkBase;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserInfoCallback;
import com.zaltatro.fanxing.allinone.sdk.user.panel.UserPanel;

/**
 * The user module: a user's page, dialog and panel, looked up through the sdk registry.
 */
public interface IFAUserSdk extends SdkBase {

    void openUserPage(Context context, long userId, NetworkCallbacks.RequestCallback2 callback);

    UserPanel getUserPanel(Activity activity);

    void openUserDialog(Context context, String flag, boolean isRecommendAddEnable);

    /**
     * Java picks this overload over the next one by the callback argument's static type; FAUserSdk
     * acts here only on a UserCallback, with the ban check.
     */
    void openUserCallback(Context context, long kugouId, UserInfoCallback callback);

    void openUserCallback(Context context, long kugouId, NetworkCallbacks.RequestCallback callback);

    void openUserWithCallback(Context context, long kugouId, boolean isPreSend, UserPanel.StatusListener statusListener);
}
