/*
 * Declares what a host app provides for user state and navigation. It has profile getters such as
 * nickname, level, gender and age. It has setters with matching getters for the counter, the retry
 * count and a stored double. It also opens rooms, URLs, intents and panels. The nested listener
 * types are parameters of openUrlWithCode, openRoomWithCallback and showPrompt.
 */
package com.zaltatro.fanxing.allinone.adapter.hostapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;

/**
 * 宿主应用适配器接口
 */
public interface HostAppAdapter {
    void openRoomWithTag(Context context, long roomId, String tag);
    void showDefaultPage(Context context);
    void setEnabledFlag(boolean enabled);
    boolean isVip();
    void openUrlWithCode(Context context, String url, int code, OpenCodeListener listener);
    int getRetryCount();
    void runWhenReady(Context context, Runnable runnable);
    void startIntentWithTag(Context context, Intent intent, String tag);
    void setCounter(int count);
    boolean isFollowing();
    void setRetryCount(int count);
    void setStoredDouble(double value);
    int getRank();
    boolean isLoggedIn();
    double getStoredDouble();
    void showPrompt(Context context, ResultCallback callback);
    long getLastTime();
    void setStatusCode(int code);
    int getAge();
    void openUrl(Context context, String url);
    int getGender();
    void openRoomWithCallback(Context context, long roomId, String tag, TextCallback callback);
    UserEntity2 getUserInfo();
    long getStartTime();
    void startActivityForResultWithTag(Activity activity, Intent intent, int requestCode, String tag);
    int getLevel();
    void setMode(int mode);

    int getCounter();

    boolean isMuted();

    String getNickname();

    String getAvatarUrl();

    boolean isDebugOn();

    int getStatus();

    String getUserName();

    boolean isOnline();

    long getDuration();

    void openPanel(Activity activity, UserSession.Callback callback, String tag);

    /**
     * Passed to openUrlWithCode; its two methods report an int code on its own or together with a
     * message string.
     */
    interface OpenCodeListener {
        void onCode(int code);
        void onCodeWithMessage(int code, String message);
    }

    interface TextCallback {
        void onText(String text);
    }

    /** Told when a host step that it was handed to is done. */
    interface Callback {
    }

    /**
     * Passed to showPrompt; it delivers a data string, an int code and a message together in one
     * call.
     */
    interface ResultCallback {
        void onResult(String data, int code, String msg);
    }
}
