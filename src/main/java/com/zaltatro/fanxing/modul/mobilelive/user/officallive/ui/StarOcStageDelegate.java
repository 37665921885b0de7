/*
 * Refreshes the official channel room the star is in: refresh reads the channel room id from
 * StarOcHelper, requests that room and stores a usable reply back into StarOcHelper for the
 * channel's other parts.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.OfficialChannelRoomProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarOcHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;

/**
 * The channel's stage while the star performs in it: refresh reads the channel's room again (the
 * star on air now), which the channel's parts then show.
 */
public class StarOcStageDelegate extends BaseViewerPopup {

    public StarOcStageDelegate(Activity activity, ViewerDialogParams params) {
        super(activity, params);
    }

    public void refresh() {
        long channelRoomId = StarOcHelper.getChannelRoomId();
        // Id 0 means no channel room is set, so no request is sent.
        if (channelRoomId == 0) {
            return;
        }
        new OfficialChannelRoomProtocol(getContext()).request(channelRoomId, new ResponseCallback<OfficialChannelRoomInfo>() {
            @Override
            public void onSuccess(OfficialChannelRoomInfo info) {
                // The reply is dropped if the host is no longer valid when it arrives or if it
                // carries room id 0, so such a reply never replaces the stored room.
                if (!isHostInvalid() && info != null && info.getRoomId() != 0) {
                    StarOcHelper.setRoomInfo(info);
                }
            }
        });
    }
}
