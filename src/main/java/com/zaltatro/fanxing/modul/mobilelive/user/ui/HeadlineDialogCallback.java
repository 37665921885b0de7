/*
 * Handles the two buttons of the headline dialog. The OK button enters the headline's room. The
 * cancel button posts a gift event addressed to the current user. Each button records a statistics
 * event tagged with the headline type. Both read the headline and the fragment from the shared
 * HeadlineClickListener.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks.DialogClickListener;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineGiftEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;

import de.greenrobot.event.EventBus;

class HeadlineDialogCallback implements DialogClickListener
{
    final HeadlineClickListener listener;

    HeadlineDialogCallback(HeadlineClickListener headlineclicklistener)
    {
        listener = headlineclicklistener;
    }

    @Override
    public void onOKClick(DialogInterface dialoginterface)
    {
        listener.fragment.enterHeadlineRoom(listener.headline);
        StatisticsReporter.onEvent(listener.fragment.getHostActivity(), FAStatisticsKey.fx_headline_click_enter_room.getKey(), listener.headline.type);
    }

    @Override
    public void onCancelClick(DialogInterface dialoginterface)
    {
        // The logo stays empty when the session has no user info.
        String s = "";
        UserEntity2 userentity2 = UserSession.getUserInfo();
        if (userentity2 != null)
        {
            s = userentity2.getUserLogo();
        }
        GiftTarget gifttarget = new GiftTarget(UserSession.getUserId(), UserSession.getUserId(), UserSession.getRemark(), s);
        // The count is coin / 100000 + 1, so coin 0 gives 1 and coin 250000 gives 2 + 1 = 3.
        HeadlineGiftEvent headlinegiftevent = new HeadlineGiftEvent(315, (listener.headline.coin / 100000) + 1, listener.headline.type, gifttarget);
        EventBus.getDefault().post(headlinegiftevent);
        // The event is posted before the dialog is dismissed, and in this class only this button
        // closes the dialog.
        dialoginterface.dismiss();
        StatisticsReporter.onEvent(listener.fragment.getHostActivity(), FAStatisticsKey.fx_headline_click_send_gift.getKey(), listener.headline.type);
    }
}
