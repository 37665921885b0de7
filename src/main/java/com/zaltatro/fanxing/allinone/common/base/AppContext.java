package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Process;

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

    public static void startUserHome(Context context, long userId, int mode, int from) {
        showUserInfoWithMode(context, userId, mode);
    }

    public static void afterEnterLiveRoom(Context context, com.zaltatro.fanxing.media.ILiveRoomListEntity entity) {
        afterEnterFALiveRoom(context, entity);
    }

    /** A room that is not on air: the star's page instead of the room. */
    public static void enterNormalRoom(Context context, long userId) {
        showUserInfo(context, userId);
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

    public static void openUserPage(Context context, long userId, int mode, int from) {
        showUserInfoWithMode(context, userId, mode);
    }

    /** 当前进程是否是应用的主进程 */
    public static boolean isInSameProcess() {
        Context context = getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
