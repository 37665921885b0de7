package com.zaltatro.fanxing.liveapi.account;

import android.content.Context;

/**
 * 用户信息
 */
public interface UserHelper {
    LocalUser getUserCard(Context ctx);

    void openUserProfile(Context ctx, long userId);

    /**
     * The outcome arrives on callback: onSuccess, or onFailure with an int code.
     */
    void checkUserStatus(Context ctx, UserHelperCallback callback);

    void updateUserInfo(String key, String value);

    /** Asks for the user's info again; UserRefreshEvent tells of the answer. */
    void loadUserInfo(Context ctx, long kugouId);

    interface UserHelperCallback {
        void onSuccess();

        void onFailure(int error);
    }
}
