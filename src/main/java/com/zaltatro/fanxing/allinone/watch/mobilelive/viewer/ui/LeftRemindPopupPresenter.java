/*
 * Shows a follow reminder for the current room's streamer on the viewer side. When the user
 * follows from that reminder, the streamer is followed with a tagged follow parameter.
 * shouldShowRemind collects the streamer's id, nickname and avatar and asks the popup whether it
 * can appear. showRemind then shows it. onRelease dismisses the popup before the base release
 * runs.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowBiHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.RemindPopup;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * 左侧关注提醒弹窗
 */
public class LeftRemindPopupPresenter extends BaseViewerPopup {

    private RemindPopup remindPopup;

    public LeftRemindPopupPresenter(Activity activity, ViewerDialogParams attrs) {
        super(activity, attrs);
        // The follow action builds a FollowParam with source "left_popup_remind". It adds the BI
        // key and a BI JSON built from an empty extension, then follows kugouId.
        remindPopup = new RemindPopup(activity) {
            @Override
            public void onFollow(Activity activity, long kugouId) {
                FollowParamP3Extend extend = new FollowParamP3Extend();
                FollowParam param = new FollowParam();
                param.setSource("left_popup_remind");
                param.setRoomRecomJson(FollowBiHelper.getBiKey());
                param.setBiP3(FollowBiHelper.buildFollowBiJson(extend));

                FollowHelper.followWithParam(activity, kugouId, true, param);
            }
        };
    }

    /**
     * Returns false on the star side. For PC rooms the avatar comes from the normal room info; for
     * all other room types it comes from the mobile room info. The avatar stays an empty string
     * when that info is null. Official channel rooms use the channel's streamer id, nickname and
     * logo instead, so the avatar found here is ignored.
     */
    public boolean shouldShowRemind() {
        if (LiveRoomConfig.isStarSide()) {
            return false;
        }

        String starIcon = "";
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC) {
            LiveRoomInOneEnterRoomInfo.NormalRoomInfo normalRoomInfo = LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo();
            if (normalRoomInfo != null) {
                starIcon = normalRoomInfo.userLogo;
            }
        } else {
            LiveRoomInOneEnterRoomInfo.MobileLiveRoomInfo roomInfo = LiveRoomConfig.getEnterRoomInfo().getMobileLiveRoomInfo();
            if (roomInfo != null) {
                starIcon = roomInfo.userLogo;
            }
        }

        if (LiveRoomConfig.isOfficialChannelRoom()) {
            return remindPopup.canShow(OfficialChannelManager.getStarKugouId(),
                    OfficialChannelManager.getStarNickName(), OfficialChannelManager.getStarLogo());
        }

        return remindPopup.canShow(LiveRoomConfig.getStarKugouId(), LiveRoomConfig.getStarNickName(), starIcon);
    }

    public void showRemind() {
        if (remindPopup != null) {
            remindPopup.show();
        }
    }

    @Override
    public void onStateChanged() {

    }

    /**
     * The popup is dismissed before the base class releases.
     */
    @Override
    public void onRelease() {
        if (remindPopup != null) {
            remindPopup.dismiss();
        }

        super.onRelease();
    }
}
