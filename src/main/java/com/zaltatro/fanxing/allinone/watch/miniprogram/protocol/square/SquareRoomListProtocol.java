/*
 * Loads the live rooms for a game, either directly through loadRooms or as a RoomListLoader. The
 * short loadRooms overload passes an empty extParams, which affects only the cache key.
 * loadRoomList uses the constructor's gameCode, never caches, and turns the response into room
 * entries plus a flag for the media callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoomListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.media.roomlist.RoomListLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微游戏广场直播间列表获取协议
 */
public class SquareRoomListProtocol extends BaseSquareProtocol implements RoomListLoader {

    /**
     * Set only by the one-argument constructor; with the no-argument one it stays null, and
     * org.json's put then leaves gameCode out of the body.
     */
    private String gameCode;

    public SquareRoomListProtocol() {
    }

    public SquareRoomListProtocol(String gameCode) {
        this.gameCode = gameCode;
    }

    public void loadRooms(final String gameCode, final int page, final int pageSize,
                          boolean needCache,RequestCallback<MPSquareGameRoomListEntity> callback) {
        loadRooms(gameCode, page, pageSize, needCache, "", callback);
    }

    public void loadRooms(final String gameCode, final int page, final int pageSize,
                          boolean needCache,String extParams,RequestCallback<MPSquareGameRoomListEntity> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("gameCode", gameCode);
            json.put("pageNum", page);
            // A pageSize of 0 becomes 10; any other value, including a negative one, is sent
            // unchanged.
            json.put("pageSize", pageSize == 0 ? 10 : pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestAgent requestAgent = createRequest().post()
                .setParams(json);

        if (needCache) {
            requestAgent.setCacheMode(1);
            // The key is the MD5 of gameCode, or of gameCode followed by extParams when extParams
            // is not empty: "g1" with "x" hashes "g1x". Callers with different extParams therefore
            // do not share an entry, but page and pageSize are not part of the key.
            requestAgent.setCacheKey(MD5Utils.getMd5(TextUtils.isEmpty(extParams) ? gameCode : gameCode + extParams));
        } else {
            requestAgent.setCacheMode(0);
        }

        requestAgent.execute(callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_SQUARE_ROOMS;
    }

    @Override
    public void loadRoomList(int page, int pageSize, final ILiveRoomListEntity.RoomListCallback callback) {
        // Without a callback there is nowhere to report a result, so nothing is requested.
        if (callback == null) {
            return;
        }

        loadRooms(gameCode, page, pageSize, false, new RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity entity) {
                if (null == entity) {
                    // A null entity is reported as failure code 200001 rather than as an empty
                    // page.
                    callback.onFail(200001, "数据异常");
                    return;
                }

                List roomInfos = LiveRoomEntityFactory.toRoomList(entity.roomList);
                // A null or empty converted list passes false as the first argument of onResult;
                // any room passes true.
                boolean noMoreData = roomInfos == null || roomInfos.isEmpty();
                callback.onResult(!noMoreData, roomInfos);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/game/square/rooms";
    }
}
