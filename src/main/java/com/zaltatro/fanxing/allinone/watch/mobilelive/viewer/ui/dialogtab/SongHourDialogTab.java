/*
 * Shows a list hosted by a ProxyView, loaded for the room id given in the arguments, and lets the
 * viewer jump to the room of a tapped entry. The ProxyView is built in the constructor, so getView
 * works before any arguments arrive, and onArgsUpdated starts the load. Tapping an entry whose
 * room is the current one does nothing. Otherwise the router enters the new room, carrying the
 * current room's id, star kugou id, type and nickname.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongHourEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SongOrderEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview.ProxyView;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

public class SongHourDialogTab extends BaseDialogTab implements View.OnClickListener {
    private ProxyView proxyView;

    public SongHourDialogTab(Activity activity, int type, MediaManager mediaManager) {
        super(activity, type, mediaManager);
        proxyView = new ProxyView(activity);

        initListeners();
    }

    private void initListeners() {
        proxyView.getView().findViewById(ResIds.IdRes.song_hour_back).setOnClickListener(this);
        proxyView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with a SongHourEntity count as items; other taps are ignored.
                if (v != null && v.getTag() != null && v.getTag() instanceof SongHourEntity) {
                    SongHourEntity songHourEntity = (SongHourEntity) v.getTag();
                    if (songHourEntity.roomId == LiveRoomConfig.getRoomId()) {
                        return;
                    }
                    MobileLiveRoomListEntity roomListEntity = LiveRoomListBuilder.build(0L, songHourEntity.roomId, "", songHourEntity.nickName);
                    // The refer value depends on whether the app runs standalone.
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(roomListEntity).setRefer(AdapterConfig.isStandalone() ? 0 : 2116).setLiveRoomType(false)
                        .setLastRoomId(LiveRoomConfig.getRoomId())
                        .setLastRoomKugouId(LiveRoomConfig.getStarKugouId())
                        .setLastRoomType(LiveRoomConfig.getLiveRoomType())
                        .setLastRoomNickName(LiveRoomConfig.getStarNickName())
                        .enter(activity);
                }
            }
        });
    }

    @Override
    protected void onArgsUpdated(Bundle bundle, Object obj) {
        super.onArgsUpdated(bundle, obj);
        // The bundle must be non-null. A missing room_id key reads as 0, which is still passed to
        // load.
        long roomId = bundle.getLong("room_id");
        proxyView.load(roomId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.IdRes.song_hour_back) {
            // Posts true as the second flag, unlike the detail tab's back handler, which posts
            // false.
            EventBus2.getDefault().post(new SongOrderEvent(tabType, true, null));
        }
    }

    @Override
    public View getView() {
        return proxyView.getView();
    }

    @Override
    public void onHide() {
        super.onHide();
        // If the tab still reports showing after the base hide, the whole dialog is dismissed.
        if (isShowing()) {
            getDialog().dismiss();
        }
    }
}
