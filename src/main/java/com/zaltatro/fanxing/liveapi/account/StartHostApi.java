/*
 * Gathers the host-app services that the start-live pages call: the local user's id and token,
 * login, player, QQ and Sina sign-in, account switching, recording and user helpers.
 * LiveApiLocator.getStartHostApi and its aliases return the stored implementation.
 */
package com.zaltatro.fanxing.liveapi.account;

import android.app.Activity;

import com.zaltatro.fanxing.core.modul.user.media.player.MediaPlayerConfig;

/**
 * 开播页面依赖的部分模块的功能调用
 */
public interface StartHostApi {

    WebAdapter getKwUserInfo();

    long getLocalKugouId();

    String getLocalToken(String key);

    LoginRouter getLoginRouter();

    MediaPlayerHelper getMediaPlayerHelper(MediaPlayerConfig config);

    QQHelper getQQHelper(Activity ctx);

    SinaHelper getSinaHelper(Activity ctx);

    MultiAccountSwitchDelegate getMultiAccountSwitchDelegate(Activity ctx);

    RcvHelper getRCVHelper();

    UserHelper getUserHelper();

}
