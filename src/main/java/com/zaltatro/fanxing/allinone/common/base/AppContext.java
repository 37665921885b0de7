/*
 * Extends AppFacade with static aliases for login, browser, user page and device lookups, plus two
 * methods with logic of their own. enterNormalRoom fetches a star's profile asynchronously and
 * enters the room through the room router from the callback. isInSameProcess finds the current pid
 * among the running processes and compares that process's name with the package name.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Process;

import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.GuestUserInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * 宿主能力的另一个入口：AppFacade 的各项能力，以及几个常用的名字
 */
public class AppContext extends AppFacade {

    protected AppContext() {
    }

    /** 当前登录用户的酷狗id，未登录时为0 */
    public static long getKugouId() {
        return com.zaltatro.fanxing.allinone.common.user.UserSession.getKugouId();
    }

    public static void login(Context context, int entrance) {
        startLoginDialogWithEntrance(context, entrance);
    }

    public static void openUrl(Context context, String url, boolean isSupportGame, boolean useAppMemoryController) {
        showBrowserWithNav(context, url, isSupportGame, useAppMemoryController);
    }

    public static void openUserHome(Context context, long userId) {
        showUserInfo(context, userId);
    }

    public static void startLogin(Context context, int entrance) {
        startLoginDialogWithEntrance(context, entrance);
    }

    /** The login asked for by a viewer who is not logged in, with its entrance and channel. */
    public static void startGuestLogin(Context context, int entrance, int loginChannel) {
        startLoginDialogWithParams(context, entrance, loginChannel);
    }

    /**
     * from is dropped; only mode reaches showUserInfoWithMode.
     */
    public static void startUserHome(Context context, long userId, int mode, int from) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void afterEnterLiveRoom(Context context, com.zaltatro.fanxing.media.ILiveRoomListEntity entity) {
        afterEnterFALiveRoom(context, entity);
    }

    /**
     * Enters the room of a star known by the star's user id (a room whose enter info holds only the
     * star): the star's room id and kugou id come from the star's profile, and the room is entered
     * through the room router (without asking for its enter info again, which led here).
     */
    public static void enterNormalRoom(final Context context, long userId) {
        // A null context falls back to getContext, and the same from is captured for both the
        // request and the callback, so the room is entered from it when the response arrives.
        final Context from = context != null ? context : getContext();
        new GuestUserInfoProtocol(from).requestUserInfo(true, false, userId, new RequestCallback<GuestUserInfo>() {
            @Override
            public void onSuccess(GuestUserInfo star) {
                // Nothing happens when the profile is missing or its room id is not positive; only
                // onSuccess is handled here, so the caller gets no signal either way.
                if (star == null || star.getRoomId() <= 0) {
                    return;
                }
                // The list entity is built from the star's kugou id, room id, an empty string and
                // the nickname; rooms.getCurrent() then gives the room passed to enterRoom.
                MobileLiveRoomListEntity rooms = LiveRoomEntityFactory.create(star.getKugouId(), star.getRoomId(), "", star.getNickName());
                FALiveRoomRouter.obtain().setKugouId(star.getKugouId()).setLiveRoomListEntity(rooms)
                        .enterRoom(from, rooms.getCurrent());
            }
        });
    }

    public static String getDevice() {
        return getDeviceId();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static NetworkInfo getActiveNetworkInfo() {
        return getNetworkInfo();
    }

    public static void openWebPage(Context context, String url, boolean isSupportGame, boolean useAppMemoryController) {
        showBrowserWithNav(context, url, isSupportGame, useAppMemoryController);
    }

    public static void openUserPage(Context context, long userId, int mode) {
        showUserInfoWithMode(context, userId, mode);
    }

    /**
     * from is dropped, as in the three-argument overload.
     */
    public static void openUserPage(Context context, long userId, int mode, int from) {
        showUserInfoWithMode(context, userId, mode);
    }

    /** 当前进程是否是应用的主进程 */
    public static boolean isInSameProcess() {
        Context context = getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager or a process list, the method assumes the main process and
        // returns true.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // The main process is the one named exactly as the package, so a process named
                // like the package with a ":remote" suffix returns false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // A pid missing from the list is also treated as the main process.
        return true;
    }
}
