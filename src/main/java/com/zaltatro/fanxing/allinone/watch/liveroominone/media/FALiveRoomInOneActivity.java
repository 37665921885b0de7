package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.RoomRequester;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * The live room page in its small form: it enters the room that the router hands it (the room
 * list and the room's enter info, asked for through RoomRequester, go to LiveRoomConfig, which the
 * room's parts read), and holds the room's media context and the account messages it shows. The
 * room's parts (chat, gifts, player), which handle the messages handed to it, are not in this
 * form, so no message is handled here.
 */
public class FALiveRoomInOneActivity extends BaseUIActivity implements MediaManager {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room list that the router hands on (in the intent from another process, else kept).
        LiveRoomConfig.setRoomEntity(AppFacade.handleFALiveRoomListEntity(getIntent()));
        final int roomId = NumberFormatUtils.parseInt(getIntent().getStringExtra("KEY_ROOMID"));
        LiveRoomType roomType = (LiveRoomType) getIntent().getSerializableExtra("KEY_LIVE_ROOM_TYPE");
        RoomRequester.requestRoomInfo(this, roomType, roomId, new ResponseCallback<LiveRoomInOneEnterRoomInfo>() {
            @Override
            public void onSuccess(LiveRoomInOneEnterRoomInfo info) {
                if (!isFinishing()) {
                    LiveRoomConfig.setEnterRoomInfo(roomId, info);
                }
            }
        });
    }

    public Message obtainMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestLogin() {
        if (!isFinishing()) {
            FanxingAppFacade.startLogin(this);
        }
    }

    /** A message about the user's account, shown over the room. */
    public void showAccountMessage(String msg) {
        if (!isFinishing()) {
            FxToast.show(this, msg);
        }
    }
}
