package com.zaltatro.fanxing.allinone.watch.floating.core;

import android.content.Context;
import android.os.Message;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.watch.floating.PlayBackBean;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.LiveFloatParams;
import com.zaltatro.fanxing.allinone.watch.floating.component.FloatingListener;
import com.zaltatro.fanxing.allinone.watch.floating.controller.FloatingController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PrepareRequestEntity;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

/**
 * The floating live window's business as its parts see it: the room it floats, the state of its
 * stream and player, the official channel it may play, and where their messages go.
 */
public interface IFloatingLiveBusiness extends FloatingController {

    @Override
    Context getContext();

    @Override
    LiveFloatParams getParams();

    @Override
    void sendMessage(Message message);

    boolean isPlaying();

    int getRoomId();

    /** The room whose stream plays: the current star's room in an official channel. */
    int getPlayRoomId();

    long getUserId();

    boolean isOffline();

    boolean isLive();

    int getRoomType();

    String getSessionId();

    PlayBackBean getPlayBackBean();

    int getStreamLayout();

    boolean isDestroyed();

    boolean isGlobalEnabled();

    void initHelpers();

    void addListener(FloatingListener listener);

    void onLiveEnd();

    void onStreamSuccess(int streamType, @StreamLayout int streamLayout);

    void onStreamFail(int retryType, String message);

    void onNoStream();

    void onStreamFinished();

    void onPlayError();

    void onHorizontalStatus(long roomId, boolean horizontal);

    void onRoomType(int roomType, int subType);

    void onPrepareRequest(PrepareRequestEntity prepareEntity);

    boolean isOfficialChannel();

    boolean isOfficialSwitching();

    void switchToOfficialChannelRoom(int toRoomId);

    OfficialChannelRoomInfo getOfficialChannelRoomInfo();

    void setOfficialChannelRoomInfo(OfficialChannelRoomInfo info);

    OfficialChannelRoomInfo.OfficialChannelStarInfo getCurrentStarInfo();

    void setCurrentStarInfo(OfficialChannelRoomInfo.OfficialChannelStarInfo info);
}
