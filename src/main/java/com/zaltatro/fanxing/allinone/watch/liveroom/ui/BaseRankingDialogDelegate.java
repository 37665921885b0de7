/*
 * Opens a ranking dialog built by a subclass, at most one per fragment tag, and closes it on view
 * reset or on a screen mode change. The type passed to the constructor picks the room check done
 * before showing. Type 0 needs enter-room info, type 1 needs the mobile live cache to report being
 * in a room, and other types skip both checks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.starlight.ui.LiveRoomRankingDialog;

import org.chromium.base.Log;

public abstract class BaseRankingDialogDelegate extends LiveRoomMediaBase  {

	protected LiveRoomRankingDialog rankingDialog;
	protected FragmentActivity activity;
	private int type;

	public BaseRankingDialogDelegate(FragmentActivity host, MediaContext mediaContext, int type) {
		super(host, mediaContext);
		this.activity = host;
		this.type = type;
	}

	protected abstract LiveRoomRankingDialog createDialog();

	protected void showRanking(int jumpTabIndex, int jumpListIndex, String tag, int dataSource, int signType) {
		showRankingWithBundle(jumpTabIndex, jumpListIndex, tag, dataSource, signType, null);
	}

	protected void showRankingWithBundle(int jumpTabIndex, int jumpListIndex, String tag, int dataSource, int signType, Bundle bundle) {
		if (type == 0 && LiveRoomConfig.getEnterRoomInfo() == null) {
			return;
		}
		if (type == 1 && MobileLiveStaticCache.isNotInRoom()) {
			return;
		}
		// An existing fragment with this tag means the dialog is already shown, so nothing
		// happens.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		Log.d("BaseRankingDialogDelegate", "show: " + fragment);
		if (fragment == null) {
			rankingDialog = createDialog();
			rankingDialog.setDismissListener(new LiveRoomRankingDialog.DismissListener() {
				@Override
				public void onDismiss() {
					// Dropping the reference on dismiss keeps onViewReset and onScreenModeChanged
					// from acting on a closed dialog.
					rankingDialog = null;
				}
			});
			rankingDialog.showRankDialog(activity.getSupportFragmentManager(), tag, jumpTabIndex, jumpListIndex, dataSource, signType, bundle);
			// Running pending transactions right away adds the fragment now, so a quick second
			// call finds it by tag instead of opening a duplicate.
			activity.getSupportFragmentManager().executePendingTransactions();
			StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx_liveroom_rank_total_show.getKey());
		}
	}

	@Override
	public void onViewReset() {
		if (rankingDialog != null && rankingDialog.isAdded()) {
			// dismissAllowingStateLoss lets this run even after the activity has saved its state.
			rankingDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onScreenModeChanged(boolean landscape) {
		super.onScreenModeChanged(landscape);
		if (rankingDialog != null && rankingDialog.isAdded()) {
			rankingDialog.dismissAllowingStateLoss();
		}
	}

}
