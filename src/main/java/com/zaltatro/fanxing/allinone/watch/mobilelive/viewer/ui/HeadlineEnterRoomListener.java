/*
 * Handles the two buttons of the headline dialog. OK dismisses the dialog, enters the headline's
 * room and reports the click. Cancel is the send-gift path, and a user who is not logged in is
 * sent to login. With fit support it opens a confirm dialog handled by
 * HeadlineGiftConfirmListener. Otherwise it checks coins itself and either opens the recharge
 * dialog or posts the gift event, then dismisses and reports the send-gift click.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportChecker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineGiftEvent;

class HeadlineEnterRoomListener implements DialogCallbacks.DialogClickListener {

    final HeadlineClickListener clickListener;

    HeadlineEnterRoomListener(HeadlineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOKClick(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        clickListener.holder.enterHeadlineRoom(clickListener.headline);
        StatisticsReporter.onEvent(clickListener.holder.getHostContext(), FAStatisticsKey.fx_headline_click_enter_room.getKey(), clickListener.headline.type);
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        if (FitSupportChecker.isFitSupported()) {
            // Login returns early, leaving this dialog open and skipping the send-gift report.
            if (!UserSession.isLoggedIn()) {
                clickListener.holder.login();
                return;
            }
            // The confirm dialog does the coin check. This dialog is still dismissed and the
            // send-gift click reported right after the confirm dialog opens, before the user
            // confirms.
            DialogCallbacks.showConfirmDialog(clickListener.holder.getHostContext(), null, "是否确认送\"" + LiveRoomConfig.getStarNickName() + "\"上头条", "确定", "取消", new HeadlineGiftConfirmListener(this));
        } else {
            if (!UserSession.isLoggedIn()) {
                clickListener.holder.login();
                return;
            } else if (UserSession.getCoin() < clickListener.headline.coin) {
                // The amount needed is rounded up to the next multiple of 100000. With
                // whole-number division, a cost of 250000 gives 250000 / 100000 + 1 = 3, so
                // 300000, and an exact 200000 also asks for 300000.
                CoinDialogBuilder.with(clickListener.holder.activity).setCancelable(true).setNeededCoin((long) (((clickListener.headline.coin / 100000) + 1) * 100000)).setSource(4).show();
                return;
            } else {
                // The same (coin / 100000) + 1 is the second argument, 3 for a cost of 250000,
                // with 315 as the first.
                HeadlineGiftEvent event = new HeadlineGiftEvent(315, (clickListener.headline.coin / 100000) + 1, clickListener.headline.type, null);
                EventBus2.getInstance().post(event);
            }
        }
        // Reached only after the confirm dialog opens or the gift event is posted.
        dialog.dismiss();
        StatisticsReporter.onEvent(clickListener.holder.getHostContext(), FAStatisticsKey.fx_headline_click_send_gift.getKey(), clickListener.headline.type, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
    }
}
