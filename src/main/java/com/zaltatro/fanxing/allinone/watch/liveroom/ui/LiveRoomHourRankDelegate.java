package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.starlight.ui.LiveRoomRankingDialog;

/**
 * The room's hour rank (the route table's page 357142493): the rank dialog of the room entered,
 * on its hour rank and week star tabs, for a viewer of the room.
 */
public class LiveRoomHourRankDelegate extends BaseRankingDialogDelegate {

    private static final String TAG = "LiveRoomHourRankDelegate";

    public LiveRoomHourRankDelegate(FragmentActivity host, MediaContext mediaContext) {
        super(host, mediaContext, 0);
    }

    @Override
    protected LiveRoomRankingDialog createDialog() {
        return LiveRoomRankingDialog.newInstance(LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId(),
                LiveRoomConfig.getStarUserId(), LiveRoomConfig.getStarNickName(), 0, 0);
    }

    /** Opens the dialog on its first tab, the hour rank. */
    public void show() {
        showRanking(0, 0, TAG, 0, 0);
    }
}
