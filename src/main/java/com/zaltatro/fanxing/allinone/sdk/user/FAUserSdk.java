package com.zaltatro.fanxing.allinone.sdk.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.AllInOneManager;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.sdk.SdkRegistry;
import com.zaltatro.fanxing.allinone.sdk.user.callback.BanStatusCallback;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserCallback;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserInfoCallback;
import com.zaltatro.fanxing.allinone.sdk.user.panel.UserPanel;
import com.zaltatro.fanxing.allinone.user.data.protocol.medal.MedalContainerProtocol;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The app's user module, which UserSdkProxy hands its calls to: the user pages, the blocked-user
 * check, the medal wall and the account message panel.
 */
public class FAUserSdk implements IFAUserSdk {

    /** Registered at the app's start, before any page asks UserSdkProxy. */
    public static void registerSdk() {
        SdkRegistry.register(IFAUserSdk.class, new FAUserSdk());
    }

    @Override
    public void openUserPage(Context context, long userId, NetworkCallbacks.RequestCallback2 callback) {
        AppFacade.showUserInfo(context, userId);
    }

    /** The account message panel: after time ms it asks its message listener to show the message. */
    @Override
    public UserPanel getUserPanel(Activity activity) {
        return new UserPanel() {
            private MessageListener messageListener;

            @Override
            public void setCloseListener(CloseListener listener) {
            }

            @Override
            public void setMessageListener(MessageListener listener) {
                messageListener = listener;
            }

            @Override
            public void start(long time, final boolean show) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (show && messageListener != null) {
                            messageListener.onShowMessage();
                        }
                    }
                }, Math.max(0, time));
            }
        };
    }

    /** A login that the server stopped with an account message: the message is shown. */
    @Override
    public void openUserDialog(Context context, String flag, boolean isRecommendAddEnable) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(flag).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** With a UserCallback: tells it whether the user is blocked (banned). */
    @Override
    public void openUserCallback(Context context, long kugouId, UserInfoCallback callback) {
        if (callback instanceof UserCallback) {
            final UserCallback userCallback = (UserCallback) callback;
            AllInOneManager.getInstance().checkBanStatus(context, kugouId, new BanStatusCallback() {
                @Override
                public void onResult(boolean isBanned) {
                    userCallback.onResult(isBanned);
                }
            });
        }
    }

    /** The user's medal wall. */
    @Override
    public void openUserCallback(Context context, long userId, NetworkCallbacks.RequestCallback callback) {
        new MedalContainerProtocol(context).requestMedals(userId, callback);
    }

    @Override
    public void openUserWithCallback(Context context, long kugouId, boolean isPreSend, UserPanel.StatusListener statusListener) {
        AccountJumpHelper.showUserInfoByKugouId(context, kugouId);
    }
}
