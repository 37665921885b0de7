/*
 * Confirm dialog for sending the headline gift, opened from HeadlineEnterRoomListener when fit
 * support is on. OK checks the balance again against the headline cost and opens the recharge
 * dialog when it is short. Otherwise OK posts the gift event with the same count as the other path
 * and closes the dialog; cancel only closes it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineGiftEvent;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;

class HeadlineGiftConfirmListener implements DialogCallbacks.DialogClickListener {

    final HeadlineEnterRoomListener enterRoomListener;

    HeadlineGiftConfirmListener(HeadlineEnterRoomListener enterRoomListener) {
        this.enterRoomListener = enterRoomListener;
    }

    @Override
    public void onOKClick(DialogInterface dialog) {
        // When coins are short, the recharge dialog opens and this dialog is left open, so no
        // event is posted.
        if (UserSession.getCoin() < enterRoomListener.clickListener.headline.coin) {
            CoinDialogBuilder.with(enterRoomListener.clickListener.holder.activity).setCancelable(true).setNeededCoin((long) (((enterRoomListener.clickListener.headline.coin / 100000) + 1) * 100000)).setSource(4).show();
            return;
        }
        // The count is (coin / 100000) + 1, e.g. 3 for a cost of 250000 with whole-number
        // division.
        HeadlineGiftEvent event = new HeadlineGiftEvent(315, (enterRoomListener.clickListener.headline.coin / 100000) + 1, enterRoomListener.clickListener.headline.type, null);
        EventBus2.getInstance().post(event);
        dialog.dismiss();
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        dialog.dismiss();
    }
}
