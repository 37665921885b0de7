/*
 * Replaces the base tab's view with a RankView's view and sets the room id on it each time the tab
 * is shown, so the rank follows the current room. The more-button listener posts a TabOpenEvent
 * carrying the room id read at click time.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TabOpenEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview.RankView;

/**
 * The song dialog's tab when the room takes no song orders: the singing hour rank of the room,
 * whose "more" button opens the whole rank (tab 114).
 */
public class SongRankTab extends BaseDialogTab {
    private final RankView rankView;

    public SongRankTab(Activity activity, int type, MediaManager mediaManager) {
        super(activity, type, mediaManager);
        rankView = new RankView(activity);
        rankView.setRankListener(new RankView.RankListener() {
            @Override
            public void onMoreClick() {
                Bundle bundle = new Bundle();
                // The room id is read on each tap, so it is the room current at that moment rather
                // than at construction.
                bundle.putLong("room_id", LiveRoomConfig.getRoomId());
                EventBus2.getDefault().post(new TabOpenEvent(114, true, bundle));
            }
        });
    }

    @Override
    public View getView() {
        return rankView.getView();
    }

    @Override
    protected void onShow() {
        super.onShow();
        rankView.setRoomId(LiveRoomConfig.getRoomId());
    }
}
