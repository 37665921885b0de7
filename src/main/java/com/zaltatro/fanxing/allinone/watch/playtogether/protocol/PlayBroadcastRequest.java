/*
 * Posts the common client fields to the broadcast-info endpoint and passes the reply, typed as
 * PlayBroadcastEntity, to the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayBroadcastRequest extends InteractRequestBase {


    public void requestBroadcast(NetworkCallbacks.RequestCallback<PlayBroadcastEntity> callback) {
        // If put throws, the exception is printed and the request still goes out with the fields
        // set before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", FanxingAppFacade.getPlatform());
            jsonObject.put("version", FanxingAppFacade.getVersion());
            // userKugouId is sent only when the session's kugou id is above 0.
            if (UserSession.getKugouId() > 0) {
                jsonObject.put("userKugouId", UserSession.getKugouId());
            }
            jsonObject.put("device", FanxingAppFacade.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A form-urlencoded POST with no retry count set here, unlike the tab recommender and room
        // list requests.
        createRequest().post().setParams(jsonObject).addHeader(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"))
                .execute(callback);
    }

    /**
     * The configured URL under this key takes precedence; getPath is used only when that config is
     * empty.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.PLAY_TOGETHER_BROADCAST_INFO;
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/homepage/broadcast/info";
    }
}
