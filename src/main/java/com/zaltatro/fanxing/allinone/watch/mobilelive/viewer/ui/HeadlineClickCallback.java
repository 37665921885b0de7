/*
 * Handles the buttons of a headline dialog, using the headline and holder reached through the
 * shared listener. OK enters the headline's room. Cancel sends a headline gift: it requires login
 * first, then either opens a second confirmation or checks the balance before posting a gift
 * event. Each completed path logs a statistics event tagged with the headline type.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.helper.FitSupportUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineGiftEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.DialogBuilder;

class HeadlineClickCallback implements ConfirmDialogs.DialogClickListener {
    final HeadlineClickListener listener;

    HeadlineClickCallback(HeadlineClickListener headlineClickListener) {
        this.listener = headlineClickListener;
    }

    @Override // com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs.DialogClickListener
    public void onOKClick(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        HeadlineFullViewHolder.enterHeadlineRoom(this.listener.holder, this.listener.headline);
        Statistics.onEvent(this.listener.holder.getContext(), FAStatisticsKey.fx_headline_click_enter_room.getKey(), this.listener.headline.type);
    }

    @Override // com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs.DialogClickListener
    public void onCancelClick(DialogInterface dialogInterface) {
        // When confirmation is required, the gift is left to a second dialog whose listener wraps
        // this callback, and control still reaches the dismiss and logging below.
        if (FitSupportUtils.isConfirmRequired()) {
            if (!LoginUser.isLoggedIn()) {
                this.listener.holder.requestLogin();
                return;
            } else {
                ConfirmDialogs.show(this.listener.holder.getContext(), null, "是否确认送\"" + LiveRoomConfig.getStarNickName() + "\"上头条", "确定", "取消", new HeadlineGiftConfirmListener(this));
            }
        } else {
            if (!LoginUser.isLoggedIn()) {
                this.listener.holder.requestLogin();
                return;
            }
            // The event's count is coin divided by 100000, plus one, so coin 250000 gives 3 and an
            // exact 200000 also gives 3.
            if (LoginUser.getBalance() >= this.listener.headline.coin) {
                HeadlineGiftEvent headlineGiftEvent = new HeadlineGiftEvent(315, (this.listener.headline.coin / 100000) + 1, this.listener.headline.type, null);
                EventBus2.getDefault().post(headlineGiftEvent);
            } else {
                // Recharge asks for that count times 100000, so coin 250000 asks for 300000.
                // Returning here keeps the dialog open and skips logging.
                DialogBuilder.with(this.listener.holder.activity).setNeedRecharge(true).setRechargeAmount(((this.listener.headline.coin / 100000) + 1) * 100000).setSource(4).show();
                return;
            }
        }
        // This is reached only after a logged-in user either got the second confirmation or had
        // the gift event posted; the login and recharge returns skip it.
        dialogInterface.dismiss();
        Statistics.onEvent(this.listener.holder.getContext(), FAStatisticsKey.fx_headline_click_send_gift.getKey(), this.listener.headline.type);
    }
}
