package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.entity.LastAccountEntity;
import com.zaltatro.fanxing.core.modul.user.entity.UserEntity;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.account.ModifyPasswordProtocol;
import com.zaltatro.fanxing.liveapi.account.UserHelper;

/**
 * The account steps around registering and logging in: the account that logged in last, the
 * logged-in user as other modules read it, the refresh of the user's info, the password change,
 * and the pages that follow a registration.
 */
public class RegisterHelper {
    /** checkUserStatus: no user is logged in. */
    public static final int ERROR_NOT_LOGGED_IN = 1;
    // Named, not linked, as AccountJumpHelper names its pages.
    private static final String RECOMMEND_PAGE = "com.zaltatro.fanxing.core.modul.livehall.ui.RegisterRecommendedActivity";

    private RegisterHelper() {
    }

    public interface ModifyPassCallback extends ModifyPasswordProtocol.ModifyPasswordCallback {
    }

    // The account that logged in last.

    /** Keeps the account that logs out, so that the login page can offer it again. */
    public static void onLogout(long kugouId) {
        recordLoginUser(kugouId);
    }

    public static void recordLoginUser(long userId) {
        UserEntity2 user = UserSession.getUser();
        LastAccountHelper.saveLastAccount(AppFacade.getContext(), userId, UserSession.getUserNickname(),
                user != null ? user.getUserLogo() : null);
    }

    /** The account that can log in again in one step, or null when none logged in here. */
    public static LastAccountEntity getLoginEntry(Context context) {
        return LastAccountHelper.getLastAccount(context);
    }

    public static UserEntity getLastLoginUser(Context context) {
        LastAccountEntity account = LastAccountHelper.getLastAccount(context);
        if (account == null) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.userId = account.getKugouId();
        user.kugouId = account.getKugouId();
        user.nickName = account.getNickName();
        user.userLogo = account.getHeadUrl();
        return user;
    }

    // The logged-in user.

    /** The logged-in user with the session's token, or null when no one is logged in. */
    public static UserInfo getUserInfo(Context context) {
        if (!UserSession.isLoggedIn()) {
            return null;
        }
        UserInfo info = new UserInfo();
        UserEntity2 user = UserSession.getUser();
        if (user != null) {
            info.nickName = user.getNickName();
            info.userLogo = user.getUserLogo();
        }
        info.userId = UserSession.getUserId();
        info.kugouId = UserSession.getKugouId();
        info.setToken(UserSession.getToken());
        return info;
    }

    public static UserInfo getUserCard(Context context) {
        return getUserInfo(context);
    }

    public static void checkUserStatus(Context context, UserHelper.UserHelperCallback callback) {
        if (callback == null) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            callback.onSuccess();
        } else {
            callback.onFailure(ERROR_NOT_LOGGED_IN);
        }
    }

    public static void openUserProfile(Context context, long userId) {
        AccountJumpHelper.openUserProfile(context, userId);
    }

    /** Takes the name and picture that the user changed into the session's user. */
    public static void updateUserInfo(String nickName, String userLogoM) {
        UserEntity2 user = UserSession.getUser();
        if (user == null) {
            return;
        }
        user.setNickName(nickName);
        user.setUserLogo(userLogoM);
        UserSession.setUser(user);
    }

    /** Asks the server for the user's info again; UserRefreshEvent tells of the answer. */
    public static void refreshUserInfo(Context context, HostAppAdapter.Callback callback) {
        UserInfoRefresher.getInstance().refresh();
    }

    public static void syncUserInfo(Context context, HostAppAdapter.Callback callback) {
        refreshUserInfo(context, callback);
    }

    // Logging in and registering.

    /**
     * The device check before a login is a sign-in service that can't be had here: the login
     * goes on at once.
     */
    public static void verifyBeforeLogin(Activity activity, Runnable onVerified) {
        if (onVerified != null) {
            onVerified.run();
        }
    }

    public static void ensureLogin(Activity activity, Runnable onVerified) {
        verifyBeforeLogin(activity, onVerified);
    }

    /** Registering goes through the login page, where a new number registers. */
    public static void openRegister(Context context, Intent extras) {
        AccountJumpHelper.jumpToLogin(context);
    }

    /** A new user is shown the recommended anchors. */
    public static void registerSuccess(Context context, int partnerId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, RECOMMEND_PAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void modifyPassword(Activity activity, long kugouId, String oldPass, String newPass, ModifyPassCallback callback) {
        new ModifyPasswordProtocol(activity).modifyPassword(kugouId, oldPass, newPass, callback);
    }
}
