package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;

/**
 * The reminder shown before a fan of the star's fans team unfollows, as
 * {@link FansTeamHelper#showUnfollowTip} shows it.
 */
public class FansTeamDialog {

    public interface OnRemindListener extends FansTeamHelper.FansTeamCallback {
    }

    private FansTeamDialog() {
    }

    public static void showCancelFollowRemind(Activity activity, NewFansInfo fansInfo, OnRemindListener listener) {
        FansTeamHelper.showUnfollowTip(activity, fansInfo, listener);
    }
}
