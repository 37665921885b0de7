/*
 * Posts the common client fields plus paging values to the recommended room list endpoint and
 * passes the reply, typed as PlayRecomRoomListEntity, to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomListEntity;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayRecomRoomListRequest extends InteractRequestBase {

    public void requestRoomList(int page, int pageSize,
                                NetworkCallbacks.RequestCallback<PlayRecomRoomListEntity> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", FanxingAppFacade.getPlatform());
            jsonObject.put("version", FanxingAppFacade.getVersion());
            if (UserSession.getKugouId() > 0) {
                jsonObject.put("userKugouId", UserSession.getKugouId());
            }
            jsonObject.put("device", FanxingAppFacade.getDeviceId());
            // Paging values go as strings; for example, page 2 with pageSize 20 is sent as "2" and
            // "20".
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Retry count 1 and a multipart/form-data header, where the other play-together requests
        // declare form-urlencoded.
        createRequest().post().setParams(jsonObject).setRetryCount(1)
                .addHeader(new BasicHeader("Content-Type", "multipart/form-data"))
                .execute(callback);
    }

    /**
     * Selects the configured URL; the path below is used only when that config is empty.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.PLAY_TOGETHER_ROOM_LIST;
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/homepage/room/list";
    }
}
