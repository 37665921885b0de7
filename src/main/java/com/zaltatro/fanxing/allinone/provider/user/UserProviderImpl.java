/*
 * Answers the live module's account questions by reading UserSession for login, level, profile and
 * status data, and opens host pages through AccountJumpHelper. The enabled flag, retry count,
 * counter, stored double, status code and mode are only held in fields, so they last as long as
 * this instance. startTime is taken at construction and drives getDuration.
 */
package com.zaltatro.fanxing.allinone.provider.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The host's side of the live module's user questions (LiveAppDelegate#getUserProvider): the
 * logged-in user from the session, the host's pages, and the small values that the live side keeps
 * with the host. A new provider is made per call, so those values live as long as the provider.
 */
public class UserProviderImpl implements HostAppAdapter {
    /**
     * isMuted returns the inverse of this flag. It starts false, so a new provider reports muted
     * until setEnabledFlag(true) is called.
     */
    private boolean enabled;
    private int retryCount;
    private int counter;
    private double storedDouble;
    /**
     * A non-zero value overrides the session status in getStatus.
     */
    private int statusCode;
    private int mode;
    /**
     * Taken when the provider is built; getStartTime returns it and getDuration measures from it.
     */
    private final long startTime = System.currentTimeMillis();

    /**
     * Null when the session holds no user, and every caller below falls back on that case.
     */
    private static LoginUserInfo loginInfo() {
        UserEntity2 user = UserSession.getUser();
        return user != null ? user.getLoginInfo() : null;
    }

    @Override
    public void openRoomWithTag(Context context, long roomId, String tag) {
        Bundle extras = new Bundle();
        // The room id goes in as a string under KEY_ROOMID, with the tag under KEY_ROOM_TAG, for
        // the live room page to read.
        extras.putString("KEY_ROOMID", String.valueOf(roomId));
        extras.putString("KEY_ROOM_TAG", tag);
        AccountJumpHelper.openLiveRoom(context, extras);
    }

    @Override
    public void openRoomWithCallback(Context context, long roomId, String tag, TextCallback callback) {
        openRoomWithTag(context, roomId, tag);
        if (callback != null) {
            // The callback gets the room id as text straight after the page is asked to open, not
            // after the page loads.
            callback.onText(String.valueOf(roomId));
        }
    }

    @Override
    public void showDefaultPage(Context context) {
        AccountJumpHelper.showMainPage(context, 0);
    }

    @Override
    public void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isVip() {
        return UserSession.isVipUser();
    }

    /** The link opens in the host's browser; the listener hears the code it was opened with. */
    @Override
    public void openUrlWithCode(Context context, String url, int code, OpenCodeListener listener) {
        AccountJumpHelper.showBrowser(context, url);
        if (listener != null) {
            listener.onCode(code);
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        AccountJumpHelper.showBrowser(context, url);
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    /** Runs on the main thread once the host has its activities. */
    @Override
    public void runWhenReady(Context context, Runnable runnable) {
        if (runnable != null) {
            // Posting queues the runnable behind work already on the main looper, even when called
            // from the main thread; a null runnable is dropped.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void startIntentWithTag(Context context, Intent intent, String tag) {
        if (context == null || intent == null) {
            return;
        }
        // Starting an activity from a context that is not an Activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The tag travels as the KEY_TAG extra, added to the caller's own intent.
        context.startActivity(intent.putExtra("KEY_TAG", tag));
    }

    @Override
    public void startActivityForResultWithTag(Activity activity, Intent intent, int requestCode, String tag) {
        // A null activity or intent does nothing, so no result ever comes back for requestCode.
        if (activity != null && intent != null) {
            activity.startActivityForResult(intent.putExtra("KEY_TAG", tag), requestCode);
        }
    }

    @Override
    public void setCounter(int count) {
        this.counter = count;
    }

    @Override
    public int getCounter() {
        return counter;
    }

    @Override
    public boolean isFollowing() {
        LoginUserInfo info = loginInfo();
        // A logged-out user counts as not following; otherwise any follow count above 0 counts as
        // following.
        return info != null && info.followCount > 0;
    }

    @Override
    public void setStoredDouble(double value) {
        this.storedDouble = value;
    }

    @Override
    public double getStoredDouble() {
        return storedDouble;
    }

    @Override
    public int getRank() {
        return UserSession.getRichLevel();
    }

    @Override
    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /** A logged-out user is sent to the login page; the callback hears the login state. */
    @Override
    public void showPrompt(Context context, ResultCallback callback) {
        // The login state is read before the login page opens, so the callback reflects the state
        // at the moment of the call.
        boolean loggedIn = UserSession.isLoggedIn();
        if (!loggedIn) {
            AccountJumpHelper.startLogin(context);
        }
        if (callback != null) {
            // The callback gets the session's id as text. When logged in it also gets 0 and an
            // empty message; otherwise it gets 1 and a fixed not-logged-in message.
            callback.onResult(String.valueOf(UserSession.getKugouId()), loggedIn ? 0 : 1, loggedIn ? "" : "未登录");
        }
    }

    @Override
    public long getLastTime() {
        return UserSession.getLastLoginTime();
    }

    @Override
    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    @Override
    public int getStatus() {
        // 0 means unset, so the session's status is read; any other code set through setStatusCode
        // takes priority.
        return statusCode != 0 ? statusCode : UserSession.getStatus();
    }

    /** The profile keeps no age; 0 means unknown. */
    @Override
    public int getAge() {
        return 0;
    }

    @Override
    public int getGender() {
        LoginUserInfo info = loginInfo();
        // 0 when the session holds no user.
        return info != null ? info.sex : 0;
    }

    @Override
    public UserEntity2 getUserInfo() {
        return UserSession.getUser();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getLevel() {
        return UserSession.getLevel();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isMuted() {
        return !enabled;
    }

    @Override
    public String getNickname() {
        return UserSession.getUserNickname();
    }

    @Override
    public String getAvatarUrl() {
        LoginUserInfo info = loginInfo();
        // Returns an empty string, not null, when the session holds no user.
        return info != null ? info.getUserLogo() : "";
    }

    @Override
    public boolean isDebugOn() {
        return AccountJumpHelper.isDevelopMode();
    }

    @Override
    public String getUserName() {
        return UserSession.getUserNickname();
    }

    @Override
    public boolean isOnline() {
        return UserSession.isOnline();
    }

    @Override
    public long getDuration() {
        // Milliseconds since this provider was built: built at 1000 and asked at 61000, it gives
        // 60000.
        return System.currentTimeMillis() - startTime;
    }

    @Override
    public void openPanel(Activity activity, com.zaltatro.fanxing.allinone.common.session.UserSession.Callback callback, String tag) {
        // Opens the current session user's info page by their id; the callback and tag are not
        // passed on.
        AccountJumpHelper.showUserInfoByKugouId(activity, UserSession.getKugouId());
    }
}
