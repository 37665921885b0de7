package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.livebase.VideoCoverChooseCallback;

/**
 * The cover choice that a web page asks for: a loading dialog while the choice is being set up, and
 * the star cover page where the cover is picked and uploaded.
 */
public class VideoCoverHelper {
    private static final String COVER_PAGE = "com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadStarCoverActivity";

    public static Dialog createLoadingDialog(Activity activity, int messageResId) {
        return new DialogBuilder(activity, messageResId).setCancelable(false).build();
    }

    /** Opens the cover page; the caller's loading dialog goes once the page is on its way. */
    public static void showChooseLogic(Activity activity, VideoCoverChooseCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent().setClassName(activity, COVER_PAGE).putExtra("cover_from_type", 2));
        }
        if (callback != null) {
            callback.onProcessFinish();
        }
    }
}
