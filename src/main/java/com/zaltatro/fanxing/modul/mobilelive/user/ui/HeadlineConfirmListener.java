/*
 * Handles the two buttons of the headline confirm dialog, reading the controller and current
 * headline from the shared HeadlineClickListener. OK enters the headline's live room. Cancel
 * instead posts an EventBus event asking for a gift to be sent to the current user, then closes
 * the dialog. Both paths record a statistics event tagged with the headline type.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineGiftEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;

import de.greenrobot.event.EventBus;

/**
 * 头条确认弹窗按钮回调
 */
class HeadlineConfirmListener implements ConfirmDialogs.DialogClickListener {

    final HeadlineClickListener listener;

    HeadlineConfirmListener(HeadlineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOKClick(DialogInterface dialog) {
        // currentHeadline must be non-null here and in onCancelClick, since its fields are read
        // directly.
        HeadlineDialogController.enterLiveRoom(listener.controller, listener.currentHeadline);
        Statistics.onEvent(listener.controller.getActivity(), FAStatisticsKey.fx_headline_click_enter_room.getKey(), listener.currentHeadline.type);
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        UserEntity userEntity = UserSession.getUserInfo();
        // A missing user entity yields an empty logo instead of a null dereference.
        String userLogo = userEntity == null ? "" : userEntity.getUserLogo();
        // The current session user fills both id slots of the gift target.
        GiftTarget giftTarget = new GiftTarget(UserSession.getUserId(), UserSession.getUserId(), UserSession.getNickName(), userLogo);
        // The gift count is the headline coin divided by 100000 with integer division, plus one:
        // coin 250000 gives 2 + 1 = 3, and coin 0 gives 1.
        HeadlineGiftEvent event = new HeadlineGiftEvent(315, listener.currentHeadline.coin / 100000 + 1, listener.currentHeadline.type, giftTarget);
        EventBus.getDefault().post(event);
        dialog.dismiss();
        Statistics.onEvent(listener.controller.getActivity(), FAStatisticsKey.fx_headline_click_send_gift.getKey(), listener.currentHeadline.type);
    }
}
