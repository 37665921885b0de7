/*
 * Shows a confirm dialog before a fans-team member unfollows, naming the plate and the intimacy
 * level, and reports the choice to a callback. showUnfollowRemind is the entry under the
 * RemindCallback type and goes through showUnfollowTip.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;

/**
 * 粉丝团成员取消关注前的提醒：取消关注会失去在粉丝团里积累的亲密度，确认后才取消。
 */
public class FansTeamHelper {

    public interface FansTeamCallback {
        void onCancel();

        void onConfirm();
    }

    /** The callback under the name that the user card uses. */
    public interface RemindCallback extends FansTeamCallback {
    }

    public static void showUnfollowRemind(Activity activity, NewFansInfo fansInfo, RemindCallback callback) {
        showUnfollowTip(activity, fansInfo, callback);
    }

    public static void showUnfollowTip(Activity activity, NewFansInfo fansInfo, final FansTeamCallback callback) {
        // When the activity is null or finishing, or the info is missing, no dialog is shown and
        // the callback is never called.
        if (activity == null || activity.isFinishing() || fansInfo == null) {
            return;
        }
        // A null or empty plateName gives just "粉丝团"; otherwise the name is added in 「」 brackets.
        String plate = TextUtils.isEmpty(fansInfo.plateName) ? "粉丝团" : "粉丝团「" + fansInfo.plateName + "」";
        String message = "你在" + plate + "的亲密度已到" + fansInfo.intimacyLevel + "级，取消关注后亲密度将会清零，确定取消关注吗？";
        // "取消关注" is the OK button, so OK confirms the unfollow and the other button cancels it.
        // Each path dismisses the dialog before calling back, and a null callback is allowed.
        DialogCallbacks.showConfirmDialog(activity, null, message, "取消关注", "再想想", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
