package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;
import android.app.Dialog;

import com.zaltatro.fanxing.livebase.VideoCoverChooseCallback;

/**
 * Readies the cover choosing of the short-video part and opens it, as {@link VideoCoverHelper}
 * does; onProcessFinish follows once the page is on its way.
 */
public class ProcessLoadHelper {

    public interface ProcessCallback extends VideoCoverChooseCallback {
    }

    private ProcessLoadHelper() {
    }

    public static Dialog createLoadingDialog(Activity activity, int messageResId) {
        return VideoCoverHelper.createLoadingDialog(activity, messageResId);
    }

    public static void loadProcess(Activity activity, ProcessCallback callback) {
        VideoCoverHelper.showChooseLogic(activity, callback);
    }
}
