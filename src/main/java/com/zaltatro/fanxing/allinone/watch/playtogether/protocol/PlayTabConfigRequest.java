/*
 * Posts the common client fields to the tab config endpoint and passes the reply, typed as
 * PlayTabConfigEntity, to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayTabConfigEntity;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTabConfigRequest extends InteractRequestBase {


    public void requestTabConfig(NetworkCallbacks.RequestCallback<PlayTabConfigEntity> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", FanxingAppFacade.getPlatform());
            jsonObject.put("version", FanxingAppFacade.getVersion());
            // userKugouId is included only when the session's kugou id is above 0.
            if (UserSession.getKugouId() > 0) {
                jsonObject.put("userKugouId", UserSession.getKugouId());
            }
            jsonObject.put("device", FanxingAppFacade.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Form-urlencoded POST; no retry count is set here, as in the broadcast request.
        createRequest().post().setParams(jsonObject).addHeader(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"))
                .execute(callback);
    }

    /**
     * A configured URL under this key overrides the default base URL plus path.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.PLAY_TOGETHER_TAB_CONFIG;
    }

    @Override
    protected String getPath() {
        return "/fxservice/activity/entrance/homepage/tab/config";
    }
}
