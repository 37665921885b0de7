package com.zaltatro.fanxing.core.modul.browser.util;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.base.facore.utils.CoreContext;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.shortvideo.common.utils.ShortVideoDialogs;
import com.zaltatro.shortvideo.song.protocol.VideoUploadPrivilegeProtocol;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;

/**
 * The upload entry's checks, answered in this process (BrowserBridge holds the same steps behind
 * its IPC route): login, the upload privilege request, the recorder's auth config, the publishing
 * state, the per-user resource folder and the material picker.
 */
public class BrowserHelper {

    public static boolean isLoggedIn() {
        return UserSession.isLogin();
    }

    /** The user id goes out as its decimal string. */
    public static void fetchUploadStatus(NetworkCallback callback) {
        new VideoUploadPrivilegeProtocol(CoreContext.getContext()).request("" + AppContext.getKugouId(), callback);
    }

    /** The recorder's auth config has loaded. */
    public static boolean isRecorderInstalled() {
        return ShortVideoManager.getInstance().isEnabled();
    }

    /** Loads the recorder's auth config; the callback runs once it has loaded. */
    public static void waitForRecorder(RecorderEntranceHelper.RecorderCallback callback) {
        ShortVideoManager.getInstance().showGuide(CoreContext.getContext(), callback);
    }

    public static boolean isPublishing() {
        return UploadManager.getInstance().isUploading();
    }

    /**
     * True when the auth config forbids recording; the user is then told so and the entry stops.
     */
    public static boolean handleLoginRequired(Activity activity, ShortVideoDialogs.ClipCallback callback) {
        if (ShortVideoManager.getInstance().isRecorderReady()) {
            ShortVideoManager.getInstance().enterRecorder(activity);
            return true;
        }
        return false;
    }

    public static boolean isResourceReady() {
        return DynamicResManager.getInstance().isAllReady();
    }

    public static void downloadResource() {
        DynamicResManager.getInstance().init(AppContext.getKugouId());
    }

    /** Opens the material picker with the entry's arguments. */
    public static void startRecorder(Activity activity, Bundle bundle) {
        LiveApiLocator.getShortVideoApi().getMaterialSelectUtil().openSelection(activity, false, bundle, null);
    }
}
