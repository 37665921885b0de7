/*
 * Cleans up when the headline dialog closes. It notifies the holder, drops the holder's dialog
 * reference, removes the dialog's tag from the shared visible-dialog set and posts a dismiss event
 * on the bus.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.HeadlineDialogDismissEvent;

class HeadlineDismissListener implements DialogInterface.OnDismissListener {

    final HeadlineClickListener clickListener;

    HeadlineDismissListener(HeadlineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        clickListener.holder.onHeadlineDismissed();
        // Cleared after the holder callback, so that callback can still reach the dialog.
        clickListener.holder.headlineDialog = null;
        LiveRoomConfig.visibleDialogTags.remove("HeadlineFullViewHolder");
        EventBus2.getInstance().post(new HeadlineDialogDismissEvent());
    }
}
